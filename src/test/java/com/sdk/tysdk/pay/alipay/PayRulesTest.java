/*
 * Checks how PayResult splits an Alipay result string of key={value} parts, joined by semicolons,
 * into its resultStatus and result values.
 */
package com.sdk.tysdk.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the pay screens read Alipay's result string. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Test
    public void alipayResultGivesStatusAndResultInAnyOrder() {
        // The result value holds its own braces and a semicolon, and the assertion below expects
        // it back whole, down to the final closing brace.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\";x={y}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\";x={y}", paid.getResult());

        // Keys may come in any order; with no result key, getResult gives null.
        PayResult cancelled = new PayResult("memo={用户中途取消};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertNull(cancelled.getResult());

        // A null string gives a null status rather than an exception.
        assertNull(new PayResult(null).getResultStatus());
    }
}
