package com.galvatro.eapisdk.Eapiclient;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class EapiclientTest {
    @Test
    public void signsWithMd5OfTimestampAndSecret() {
        // printf '1700000000.abc' | md5sum
        assertEquals("43816facac224c0cefca0d120f47d032", Eapiclient.generateSign("1700000000", "abc"));
        Map<String, String> header = Eapiclient.generateKeyHeader("ak", "abc", 7L);
        assertEquals(5, header.size());
        assertEquals("ak", header.get("accessKey"));
        assertEquals("7", header.get("interfaceInfoId"));
        assertEquals(5, header.get("nonce").length());
        assertEquals(Eapiclient.generateSign(header.get("timestamp"), "abc"), header.get("sign"));
    }
}
