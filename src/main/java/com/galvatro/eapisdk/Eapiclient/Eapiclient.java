/*
 * Sends an interface invocation to a gateway over HTTP with signed authentication headers. The
 * constructor stores the keys and the request object, then simpleCall serializes that request to
 * JSON and posts it to the invoke endpoint. On each call, generateKeyHeader builds a fresh header
 * map and calls generateSign for its signature.
 */
package com.galvatro.eapisdk.Eapiclient;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONUtil;

import com.galvatro.eapisdk.Eapiclient.model.InterfaceInfoInvokeRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Eapiclient {
    private String accessKey;
    private String secretKey;

    private InterfaceInfoInvokeRequest interfaceInfoInvokeRequest;
    public Eapiclient(String accessKey, String secretKey,InterfaceInfoInvokeRequest interfaceInfoInvokeRequest){
        this.accessKey=accessKey;
        this.secretKey=secretKey;
        this.interfaceInfoInvokeRequest=interfaceInfoInvokeRequest;

    }
    //生成密钥
    public static Map<String, String> generateKeyHeader(String accessKey, String secretKey, Long interfaceInfoId) {
        Map<String, String> keyHeader=new HashMap<>();
        keyHeader.put("accessKey",accessKey);
        // The nonce is five random decimal digits and is not part of the signature.
        keyHeader.put("nonce", RandomUtil.randomNumbers(5));
        // The timestamp is in whole seconds, and the same string goes into both the header and the
        // signature.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        keyHeader.put("timestamp", timeStamp);
        // The secret key itself is not put into the map; only its digest with the timestamp is.
        keyHeader.put("sign", generateSign(timeStamp,secretKey));
        // A null id becomes the string "null" here.
        keyHeader.put("interfaceInfoId",String.valueOf(interfaceInfoId));
        return keyHeader;
    }

    //生成签名
    public static String generateSign(String timeStamp, String secretKey) {

        // For example, timestamp "1000" and secret "k" give the signed content "1000.k".
        String content=timeStamp+"."+secretKey;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so a non-ASCII secret can hash
            // differently on another JVM.
            byte[] messageDigest = md.digest(content.getBytes());
            StringBuilder digestHex = new StringBuilder();
            for (byte b : messageDigest) {
                // Two lowercase hex digits per byte turn the 16-byte MD5 into 32 characters, so
                // byte 0x0a becomes "0a".
                digestHex.append(String.format("%02x", b));
            }
            return digestHex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 algorithm not found!", e);
        }
    }

    public String simpleCall(){
        String json = JSONUtil.toJsonStr(interfaceInfoInvokeRequest);
        // The base URL comes from the system property eapi.gateway, or the built-in default when
        // it is unset.
        HttpResponse response = HttpRequest.post(System.getProperty("eapi.gateway", "http://192.168.3.5:8090") + "/api/interfaceInfo/invoke")
                .contentType("application/json")
                .body(json)
                .addHeaders(generateKeyHeader(accessKey,secretKey,interfaceInfoInvokeRequest.id))
                .execute();
        // The body is returned whatever the HTTP status.
        return response.body();
    }

}
