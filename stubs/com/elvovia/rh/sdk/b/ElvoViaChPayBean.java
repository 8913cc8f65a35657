/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.b.ElvoViaChPayBean (the host framework
 * that loads the plug-in com.elvovia.fuses.sdk is not part of this project): a channel pay result,
 * the parameter type of IElvoViaOverallCallInter.onPayResult; nothing reads it.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaChPayBean {
}
