/*
 * Builds base URLs, a host and a port from the environment index in LocalInfoControlCenter.
 * initUrl writes the address set for that index into static Constants fields and copies three of
 * them into hostMap. Every public getter calls initUrl first, so a change of environment takes
 * effect at the next call. Because the Constants fields are static, each call rewrites them for
 * the whole process.
 */
package com.norvavel.commonframework.common.http;

import com.norvavel.commonframework.common.http.constant.Constants;
import com.norvavel.commonframework.common.http.interfaces.IUrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder implements IUrlBuilder {

    /**
     * Keyed by the Constants host keys and refilled on each initUrl, so entries are overwritten
     * rather than accumulated.
     */
    private Map<String, String> hostMap;

    public UrlBuilder() {
        hostMap = new HashMap<>();
        initUrl();
    }

    /**
     * 获取url ..
     * host（http或https请求）+ ap
     */
    @Override
    public String getUrl(String ap, Constants.REQUEST_TYPE requestType) {
        StringBuilder result = new StringBuilder();
        // Refreshes Constants from the current environment before reading them, so the prefix
        // matches the environment at call time.
        initUrl();
        switch (requestType) {
            case HTTP:
                result.append(Constants.HOST_HTTP);
                break;
            case HTTPS:
                result.append(Constants.HOST_HTTPS);
                break;
            // Any other request type appends no prefix, so the result is ap alone.
            default:

                break;
        }
        // With ap empty, as RetrofitFactory.getBaseUrl passes it, the result is just the host
        // prefix for the chosen type.
        result.append(ap);
        return result.toString();
    }

    /**
     * 获取port ..
     */
    @Override
    public int getPort() {
        initUrl();
        return Constants.PORT;
    }

    /**
     * 获取host ..
     */
    @Override
    public String getHost() {
        initUrl();
        return Constants.HOST;
    }

    /**
     *初始化地址
     */
    public void initUrl(){
        // An index outside 0 to 3 matches no case and leaves Constants as they were, either their
        // initial values or the last set applied.
        switch (LocalInfoControlCenter.INSTANCES.getEnv()){
            case 0:
                Constants.HOST_HTTP = "https://api.example/";//http请求地址
                Constants.HOST_HTTPS = "";//https请求地址
                Constants.HOST_WAP = "";//wap地址
                Constants.HOST = "203.0.113.10";
                Constants.PORT = 8889;
                break;
            case 1:
                Constants.HOST_HTTP = "https://api.example/";//http请求地址
                Constants.HOST_HTTPS = "";//https请求地址
                Constants.HOST_WAP = "";//wap地址
                Constants.HOST = "192.168.10.35";
                Constants.PORT = 8889;
                break;
            case 2:
                Constants.HOST_HTTP = "https://api.example/";//http请求地址
                Constants.HOST_HTTPS = "";//https请求地址
                Constants.HOST_WAP = "";//wap地址
                Constants.HOST = "api.example";
                Constants.PORT = 8889;
                break;
            case 3:
                Constants.HOST_HTTP = "https://api.example/";//http请求地址
                Constants.HOST_HTTPS = "";//https请求地址
                Constants.HOST_WAP = "";//wap地址
                Constants.HOST = "203.0.113.10";
                Constants.PORT = 18889;
                break;
        }


        // Runs for every index, copying whatever Constants now hold into the map.
        hostMap.put(Constants.HOST_HTTP_KEY,Constants.HOST_HTTP);
        hostMap.put(Constants.HOST_HTTPS_KEY, Constants.HOST_HTTPS);
        hostMap.put(Constants.HOST_WAP_KEY,Constants.HOST_WAP);
    }

}
