// Stand-in for the aggregator runtime's byte buffer: collects bytes (write, toByteArray).
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

public class IPW extends ByteArrayOutputStream {
}
