/*
 * Raw HashMap subclass with no added members, usable wherever a HashMap is expected.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

public final class ParamsMap extends HashMap {}
