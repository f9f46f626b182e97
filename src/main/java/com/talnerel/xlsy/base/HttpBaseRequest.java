package com.talnerel.xlsy.base;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's HTTP client and the encoding of the request data.
 */
public class HttpBaseRequest {

    /** System property naming the server every request goes to, e.g. http://127.0.0.1:41234. */
    public static final String SERVER_PROPERTY = "xlsy.server";

    /** The app's RSA public key (X.509, base64), the protocol key of the "data" field. */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfAxgqRRxg7HHHOkURpMEn/4tSXqdgzfdKQxXtYPyTUnf7ucpKMitwQVf4zoHUZasRAtjf3e7VylXJtPRHpXrgLnCzQ+s+VLHBgfsN+sV6KnGJMj3XV2H/k55t0CzfiALLNavbjEGXM+/ZDFKbxs94bK/HY3lXLZLPtAK7Ux+wOwIDAQAB";
    /** Plain-text block of a 1024-bit key with PKCS#1 padding. */
    private static final int RSA_BLOCK = 117;

    private static OkHttpClient okHttpClient;
    private static final Map<String, Retrofit> retrofits = new HashMap<String, Retrofit>();
    /** Decoded from RSA_PUBLIC_KEY on first use. */
    private static PublicKey publicKey;

    /**
     * The one client of the app (Retrofit and OkGo). When the system property xlsy.server is set,
     * each request goes to that scheme, host and port, keeping its path.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String server = System.getProperty(SERVER_PROPERTY);
                            HttpUrl target = server == null ? null : HttpUrl.parse(server);
                            if (target != null) {
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(target.scheme())
                                        .host(target.host())
                                        .port(target.port())
                                        .build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /** One Retrofit per base URL, so the service methods are parsed once, not on every call. */
    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * The "data" field of a request: the map as Gson JSON (UTF-8), encrypted with the public key
     * (RSA/ECB/PKCS1Padding) in 117-byte blocks, the cipher blocks joined and base64-encoded.
     */
    public static String getEncRSAStr(Map map) {
        byte[] plain = new Gson().toJson(map).getBytes(Charset.forName("UTF-8"));
        try {
            synchronized (HttpBaseRequest.class) {
                if (publicKey == null) {
                    publicKey = KeyFactory.getInstance("RSA")
                            .generatePublic(new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT)));
                }
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += RSA_BLOCK) {
                out.write(cipher.doFinal(plain, i, Math.min(RSA_BLOCK, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
