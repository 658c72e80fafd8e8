package com.tortaza.mylibrary;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class that the AIR runtime creates first.
 */
public class AdExtension implements FREExtension {
    @Override
    public void initialize() {

    }

    @Override
    public FREContext createContext(String contextType) {
        return new AdContext();
    }

    @Override
    public void dispose() {

    }
}
