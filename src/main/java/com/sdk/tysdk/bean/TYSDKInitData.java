/*
 * Serializable bean for the data kept after SDK initialization: game name, client IP, several
 * string settings, a support object, two menu lists, an extra list, an update flag and a package
 * URL. When the init status is INIT_NEED_UPDATE, TYSDKManager's listener reads getPackageurl from
 * the instance in TYAppService.tysdkinitdata and opens the update screen only if the URL is
 * non-null. Every accessor is a plain getter or setter with no checks or copying, so reference
 * fields stay null until set.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public final class TYSDKInitData implements Serializable{
    private String game_name;
    private String client_ip;
    private String bindphone;
    private String findpassword;
    private String reginfo;
    private TYKF kefu;
    private List<TYMenu> one_menu;
    private List<TYMenu> two_menu;
    private List<TYadd> addatalist;
    /**
     * Defaults to 0 when never set; TYSDKManager decides whether to update from the listener's
     * status code, not from this field.
     */
    private int update = 0;//需要更新
    /**
     * A null value stops the update screen from opening even when an update is required.
     */
    private String packageurl;

    public String getReginfo() {
        return reginfo;
    }

    public void setReginfo(String reginfo) {
        this.reginfo = reginfo;
    }

    public List<TYadd> getAddatalist() {
        return addatalist;
    }

    public void setAddatalist(List<TYadd> addatalist) {
        this.addatalist = addatalist;
    }

    public String getBindphone(){
        return bindphone;
    }

    public void setBindphone(String bindphone){
        this.bindphone = bindphone;
    }

    public String getFindpassword(){
        return findpassword;
    }

    public void setFindpassword(String findpassword){
        this.findpassword = findpassword;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public List<TYMenu> getOne_menu() {
        return one_menu;
    }

    public void setOne_menu(List<TYMenu> one_menu) {
        this.one_menu = one_menu;
    }

    public List<TYMenu> getTwo_menu() {
        return two_menu;
    }

    public void setTwo_menu(List<TYMenu> two_menu) {
        this.two_menu = two_menu;
    }

    public TYKF getKefu() {
        return kefu;
    }

    public void setKefu(TYKF kefu) {
        this.kefu = kefu;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public void setPackageurl(String packageurl) {
        this.packageurl = packageurl;
    }
}
