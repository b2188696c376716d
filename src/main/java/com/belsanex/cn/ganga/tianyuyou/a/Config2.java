/*
 * Holds one lazily created settings object: ExtendImpl writes its server id and role id, and
 * ChargerImpl reads them when a payment starts. On first access, getInstance loads a bundled
 * resource through readConfigStream and decodes it with IBH.decodeXorVB1. It then checks a header
 * value and reads through the remaining fields. Any failure while loading only prints a stack
 * trace.
 */
package com.belsanex.cn.ganga.tianyuyou.a;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class Config2 {
	
	private static Config2 instance;
	
	private String serverId = "";
	
	private String roleId = "";
    
	public static Config2 getInstance() {
		if (instance == null) {
			try {
				// The instance is assigned before the resource is parsed, so a failure below still
				// leaves an object with empty ids, and later calls skip the load.
				instance = new Config2();
				
								// If readConfigStream returned null, this call throws and control
								// passes to the catch below.
								byte[] cbuf = readConfigStream().toByteArray();
								cbuf = IBH.decodeXorVB1(cbuf, 7);
								IPR in = new IPR(cbuf);
								
								// header check of the configuration file
								if (in.readI32() != -1995896575)
									throw new Exception();
								// the remaining fields are read but not kept
								in.readUTF8AsStringWithLength(2);
								in.readUTF8AsStringWithLength(2);
			        	in.readUTF8AsStringWithLength(2);
			        	in.readI8();
			}
							catch (Throwable t) {
								
							new Exception("don't find the necessary configuration file").printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Reads the resource under IR.Base() plus dataFileName into an IPW buffer in 1024-byte chunks
	 * and returns null when it can't be opened or read; a missing resource leaves in null, so the
	 * first read throws into the catch.
	 */
	private static IPW readConfigStream() {
		InputStream in = null;
		IPW buffer = null;
		try {
			in = Config2.class.getResourceAsStream(IR.Base() + new String(ResourceNames.dataFileName));
						buffer = new IPW();
			byte[] buf = new byte[1024];
			int readLen = -1;
			while((readLen = in.read(buf, 0, buf.length)) >= 0) {
				buffer.write(buf, 0, readLen);
			}
			return buffer;
			}
		catch (Throwable tr) {
				} finally {
			if (in != null)
				try {in.close();} catch (Throwable tr) {}
		}
		return null;
	}
	
	public final String getServerId() {
		return serverId;
	}

	public final void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public final String getRoleId() {
		return roleId;
	}

	public final void setRoleId(String roleId) {
		this.roleId = roleId;
	}

}
