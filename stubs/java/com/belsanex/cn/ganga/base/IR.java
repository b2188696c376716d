// Stand-in for the aggregator runtime's resource paths: the base path of its resources.
package com.belsanex.cn.ganga.base;

public class IR {

    public static String Base() {
        return "/assets/";
    }
}
