/*
 * Keeps two resource names as arrays of character codes; Config2 turns dataFileName into a String
 * with the platform default charset to find its data resource.
 */
package com.belsanex.cn.ganga.tianyuyou.a;

public final class ResourceNames {

    public final static byte[] dataFileName =
            {111, 110, 108, 105, 110, 101, 95, 97, 110, 100, 114, 111, 105, 100, 95, 99, 111, 109, 109, 111, 110, 95, 116, 105, 97, 110, 121, 117, 121, 111, 117, 46, 100, 97, 116, 97};

    public final static byte[] secondaryName =
            {99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 116, 105, 97, 110, 121, 117, 121, 111, 117, 46, 115, 116, 117, 98, 46, 65, 100, 97, 112, 116, 101, 114, 70, 97, 99, 116, 111, 114, 121};
}
