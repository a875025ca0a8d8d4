/*
 * Empty subclass of RTVTUtils.RtvtUtilsBase that adds no members.
 */
package com.seldara.viitor.utils;

public final class RtvtUtilsExtension extends RTVTUtils.RtvtUtilsBase {}
