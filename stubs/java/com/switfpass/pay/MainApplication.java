// Stand-in for the SwiftPass library's constants: the WeChat H5 trade type.
package com.switfpass.pay;

public class MainApplication {

    public static final String PAY_WX_WAP = "wx_wap";
}
