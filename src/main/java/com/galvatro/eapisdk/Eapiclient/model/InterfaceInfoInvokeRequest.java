/*
 * Holds the JSON user request parameters and the id of the interface a client asks to invoke.
 */
package com.galvatro.eapisdk.Eapiclient.model;

//调用接口的请求
public class InterfaceInfoInvokeRequest {
    //用户请求参数(JSON)
    public String userRequestParams;
    //接口id
    public Long id;

    public InterfaceInfoInvokeRequest(String userRequestParams, Long id){
        this.userRequestParams=userRequestParams;
        this.id=id;
    }
}
