package com.seldara.viitor.utils;

import java.util.HashMap;

/**
 * A raw-typed HashMap subclass, so keys and values are unchecked Object.
 */
public final class ParamMap extends HashMap {}
