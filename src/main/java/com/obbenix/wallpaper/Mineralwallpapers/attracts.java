package com.obbenix.wallpaper.Mineralwallpapers;

/**
 * Plain data holder with no behavior; every field is public and stays null or 0 until set.
 */
public class attracts {
    public String barrett        ;
    public String predict     ;
    public String majordomo     ;
    public String shower11          ;
    public String shower12          ;
    public String shower21          ;
    public String shower22          ;
    public String shower31          ;
    public String shower32          ;
    public String shower41          ;
    public String shower42          ;
    public long   anuha             ;
    public long   analyse           ;
    public long   coupons          ;
    public long   frankie          ;
    public long   champak      ;
    public String pascal              ;
}
