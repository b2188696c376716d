// Stand-in for the aggregator runtime's config decoder: the config it decodes is hidden, so
// this hands the bytes back unchanged (decodes nothing).
package com.belsanex.cn.ganga.base;

public class IBH {

    public static byte[] decodeXorVB1(byte[] data, int key) {
        return data;
    }
}
