/*
 * Carries the routing details of a push message, and each detail can arrive under a long field
 * name or a short one. Each getter returns the short field, or the long field when the short one
 * is null or empty, so either naming in the parsed data yields the same value. toString joins the
 * resolved values into one string.
 */
package com.norvavel.commonframework.push.model;

import java.io.Serializable;

public class TargetCondition implements Serializable
{
    private String targetMod;
    private String tm;
    private String targetTitle;
    private String tt;
    private String targetParams;
    private String tp;
    private String targetURL;
    private String tu;
    private String td;
    private String targetId;

    public  TargetCondition(){

    }

    /**
     * Sets only the short module field; every other field stays null until a setter fills it.
     */
    public  TargetCondition(String msg){
        tm=msg;
    }
    /**
     * Fills the short module, params and URL fields from the three arguments, in that order.
     */
    public  TargetCondition(String msg,String msgid,String msguri){
        tm=msg;
        tp=msgid;
        tu=msguri;
    }
    public void setTargetId(String targetId){
        this.targetId=targetId;
    }
    public void setTd(String td){
        this.td=td;
    }
    public void setTargetMod(String targetMod){
        this.targetMod=targetMod;
    }
    public void setTm(String tm){
        this.tm=tm;
    }
    public void setTargetParams(String targetParams){
        this.targetParams=targetParams;
    }
    public void setTp(String tp){
        this.tp=tp;
    }
    public void setTargetTitle(String targetTitle){
        this.targetTitle=targetTitle;
    }
    public void setTt(String tt){
        this.tt=tt;
    }
    public void setTargetURL(String targetURL){
        this.targetURL=targetURL;
    }
    public void setTu(String tu){
        this.tu=tu;
    }

    public String getTd(){
        // Example: td "" with targetId "42" gives "42"; when both are empty, the long field's
        // value (null or "") is returned.
        return isNull(td)?targetId:td;
    }
    public String getTm(){
        return isNull(tm)?targetMod:tm;
    }
    public String getTp(){
        return isNull(tp)?targetParams:tp;
    }
    public String getTt(){
        return isNull(tt)?targetTitle:tt;
    }
    public String getTu(){
        return isNull(tu)?targetURL:tu;
    }


    private boolean isNull(String str){
        return str == null||"".equals(str);
    }
    @Override
    public String toString() {
        return  "targetId:"+getTd()+
                "|targetMod:"+ getTm()+
                "|targetParams"+ getTp()+
                "|"+ getTt()+
                "|targetURL:"+ getTu()
                ;
    }
}
