/*
 * Stand-in for the AIR runtime's Java API (a host program that can't be had here), with the
 * members that this extension calls.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
