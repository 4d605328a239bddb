/*
 * Lazily created singleton that hands out Retrofit 1 service proxies, all over one OkHttp client
 * and its timeouts. Most getters create proxies from the static adapter the constructor aims at
 * the main API host, sharing its default headers. Others build a fresh adapter on every call,
 * either for another host or with HeaderInterceptor for paged requests. Every base address passes
 * through endpoint(), so the club.server system property can reroute all hosts.
 */
package com.cymevio.shenhua.net;

import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.net.api.AuxService;
import com.cymevio.shenhua.net.api.CdnService;
import com.cymevio.shenhua.net.api.CircleService;
import com.cymevio.shenhua.net.api.CommonService;
import com.cymevio.shenhua.net.api.ExpeditionService;
import com.cymevio.shenhua.net.api.ExtraService;
import com.cymevio.shenhua.net.api.FloorService;
import com.cymevio.shenhua.net.api.IssueService;
import com.cymevio.shenhua.net.api.MiscService;
import com.cymevio.shenhua.net.api.ShopService;
import com.cymevio.shenhua.net.api.SystemService;
import com.cymevio.shenhua.net.api.UnionService;
import com.cymevio.shenhua.net.api.WeixinService;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.UserManager2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RetrofitClient {
    /**
     * Set only by the constructor, so it exists once getInstance() has run; every default getter
     * creates its proxy from it.
     */
    private static RestAdapter adapter;
    private static RetrofitClient instance;
    /**
     * One client backs every adapter built here, so these limits apply to all hosts: 15 s connect,
     * 15 s read, 30 s write.
     */
    private final OkHttpClient httpClient;

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        httpClient = builder.build();

        // club.server is read here once; changing it later affects only adapters that other
        // getters build per call, not this one.
        adapter = buildAdapter("https://api.sportsclub.example");

    }

    public static RetrofitClient getInstance() {
        if (null == instance) {
            instance = new RetrofitClient();
        }

        return instance;
    }

    public AuxService getAuxService() {
        return adapter.create(AuxService.class);
    }

    public CircleService getCircleService() {
        return adapter.create(CircleService.class);
    }

    /**
     * Second, Third and Fourth behave exactly like getCircleService: a new proxy on the shared
     * main adapter, with default headers.
     */
    public CircleService getCircleServiceSecond() {
        return adapter.create(CircleService.class);
    }

    public CircleService getCircleServiceThird() {
        return adapter.create(CircleService.class);
    }

    public CircleService getCircleServiceFourth() {
        return adapter.create(CircleService.class);
    }

    public CommonService getCommonService() {
        return adapter.create(CommonService.class);
    }

    public CommonService getCommonServiceDefault() {
        return adapter.create(CommonService.class);
    }

    public ExpeditionService getExpeditionService() {
        return adapter.create(ExpeditionService.class);
    }

    public ExtraService getExtraService() {
        return adapter.create(ExtraService.class);
    }

    public FloorService getFloorService() {
        return adapter.create(FloorService.class);
    }

    /**
     * Builds a new adapter per call. url is not an address but the value sent as X-Page-Num, and
     * headers come from addHeaders instead of the default set, so user-id and appid are not sent.
     */
    public FloorService getFloorServiceForUrl(String url) {
        return buildAdapterWithInterceptor("https://api.sportsclub.example", url).create(FloorService.class);
    }

    public CircleService getCircleServiceForUrl(String url) {
        return buildAdapterWithInterceptor("https://api.sportsclub.example", url).create(CircleService.class);
    }

    public IssueService getIssueService() {
        return adapter.create(IssueService.class);
    }

    /**
     * Fresh adapter per call for the common host on port 31860; when club.server is set,
     * endpoint() drops that port.
     */
    public IssueService getIssueServiceCommon() {
        return buildAdapter("http://common.sportsclub.example:31860/").create(IssueService.class);
    }

    public MiscService getMiscService() {
        return adapter.create(MiscService.class);
    }

    public SystemService getSystemService() {
        return adapter.create(SystemService.class);
    }

    public UnionService getUnionService() {
        return adapter.create(UnionService.class);
    }

    /**
     * Shop and CDN getters also build a new adapter per call for their own host, still with the
     * default headers.
     */
    public ShopService getShopService() {
        return buildAdapter("http://shop.sportsclub.example/client-api/").create(ShopService.class);
    }

    public CdnService getCdnService() {
        return buildAdapter("http://cdn.sportsclub.example/").create(CdnService.class);
    }

    public ShopService getShopServiceDefault() {
        return adapter.create(ShopService.class);
    }

    /**
     * The default interceptor is attached here too, so token, ip and device headers also reach
     * this host.
     */
    public WeixinService getWeixinService() {
        return buildAdapter("https://api.weixin.qq.com/sns/").create(WeixinService.class);
    }

    /**
     * The interceptor runs for each request, so login and device values are read at send time, not
     * when the adapter is built.
     */
    private RestAdapter buildAdapter(String endPoint) {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint(endPoint))
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new Ok3Client(httpClient))
                .setRequestInterceptor(new retrofit.RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The token is read only when user info exists; otherwise the header is
                        // sent empty rather than left out.
                        request.addHeader("token", UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getToken() : "");
                        request.addHeader("user-id", UserManager2.getInstance().getUserId() != null ? UserManager2.getInstance().getUserId() : "");
                        request.addHeader("ip", getLocalIp());
                        request.addHeader("systemtypeid", "1");
                        request.addHeader("appid", "6");
                        // equipmentnum is always sent: the stored device token, or an empty string
                        // when none is stored.
                        if (!EmptyUtils.isEmpty(PrefUtil.getPref(AppConfig.deviceTokenKey, ""))) {
                            request.addHeader("equipmentnum", PrefUtil.getPref(AppConfig.deviceTokenKey, ""));
                        } else {
                            request.addHeader("equipmentnum", "");
                        }
                    }
                })
                .build();
    }

    private RestAdapter buildAdapterWithInterceptor(String endPoint, String url) {
        return new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(endpoint(endPoint))
                .setConverter(new GsonConverter(new Gson()))
                .setClient(new Ok3Client(httpClient))
                .setRequestInterceptor(HeaderInterceptor.getFloorServiceForUrl(url))
                .build();
    }

    /**
     * 系统属性 club.server 指向替代服务器的根地址（如 http://127.0.0.1:8080）时，每个域名换成它下面以域名命名的路径；
     * 未设置时用代码自己的地址
     */
    public static String endpoint(String url) {
        String server = System.getProperty("club.server");
        return server == null ? url : url.replaceFirst("^https?://([^/:]+)(:\\d+)?", server + "/$1");
    }

    /**
     * Same token, ip, systemtypeid and equipmentnum rules as the default interceptor, but without
     * user-id and appid, plus two paging headers.
     */
    static void addHeaders(String url, retrofit.RequestInterceptor.RequestFacade request) {
        request.addHeader("token", UserManager2.getInstance().getUserInfo() != null ? UserManager2.getInstance().getToken() : "");
        request.addHeader("ip", getLocalIp());
        request.addHeader("systemtypeid", "1");
        if (!EmptyUtils.isEmpty(PrefUtil.getPref(AppConfig.deviceTokenKey, ""))) {
            request.addHeader("equipmentnum", PrefUtil.getPref(AppConfig.deviceTokenKey, ""));
        } else {
            request.addHeader("equipmentnum", "");
        }
        // Carries whatever string was given to getFloorServiceForUrl or getCircleServiceForUrl;
        // page size is fixed at 10 rows.
        request.addHeader("X-Page-Num", url);
        request.addHeader("X-Page-Row", "10");
    }

    /**
     * 返回第一个非回环、非链路本地的地址，找不到时返回 0.0.0.0
     */
    public static String getLocalIp() {
        try {
            // The first interface and address in enumeration order win, and any address family
            // qualifies, so the result can be IPv6; site-local addresses are not skipped.
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // A failure while listing interfaces gives the same fallback as finding no usable
            // address.
            return "0.0.0.0";
        }
        return "0.0.0.0";
    }
}
