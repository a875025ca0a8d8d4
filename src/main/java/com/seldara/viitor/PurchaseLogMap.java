package com.seldara.viitor;

import java.util.HashMap;

// 定义一个自定义的 Map 类型，用于上报与购买记录相关的日志信息
public final class PurchaseLogMap extends HashMap<String, Object> {
    // 这个类实际上是一个 HashMap，键是字符串类型，值可以是任何对象类型
}
