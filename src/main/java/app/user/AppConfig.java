/*
 * Holds the configurable server addresses in one lazily created instance, with fixed fallbacks for
 * the resource and WebSocket addresses when they are unset.
 */
package app.user;

public class AppConfig {

    public static AppConfig instance;
    /**
     * 接口主路径
     */
    public String apiHost;

    /**
     * 资源路径
     */
    public String resourceUrl;

    public String wsUrl;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the other getters this one has no fallback, so it returns null until setApiHost runs.
     */
    public String getApiHost() {
        return apiHost;
    }

    public String getResourceUrl() {
        return resourceUrl == null ? "http://resource.shop.example/" : resourceUrl;
    }

    public String getWsUrl() {
        return wsUrl == null ? "ws://app.chat.example:7001/ws" : wsUrl;
    }

    /**
     * Setters reach only readers that call the getters afterwards, because PageUrls and ServerUrls
     * copy the values into constants when they first load.
     */
    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }
}
