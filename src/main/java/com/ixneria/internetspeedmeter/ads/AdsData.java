/*
 * Holds one ad record in five public string fields. Each field can be set through its own setter
 * or read directly, and toString prints all five for logging.
 */
package com.ixneria.internetspeedmeter.ads;

public class AdsData {
    public String id;
    public String title;
    public String content;
    public String url;
    public String packagename;

    public void setId(String id){
        this.id = id;
    }

    public void setPackagename(String packagename){
        this.packagename = packagename;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setContent(String _content){
        this.content = _content;
    }

    /**
     * The output labels the content field as _content and the url field as url_m, so log lines use
     * those names rather than the field names.
     */
    @Override
    public String toString() {
        return "AdsData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", _content='" + content + '\'' +
                ", url_m='" + url + '\'' +
                ", packagename='" + packagename + '\'' +
                '}';
    }
}
