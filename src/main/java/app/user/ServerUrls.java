/*
 * Copies the API host and WebSocket address from AppConfig once, when the class loads.
 */
package app.user;

public class ServerUrls {

    public static final String apiHost = AppConfig.getInstance().getApiHost();
    // WebSocket服务器地址
    public static final String wsUrl = AppConfig.getInstance().getWsUrl();
}
