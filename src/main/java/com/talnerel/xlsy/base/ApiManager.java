/*
 * Declares the server calls as a Retrofit interface: Retrofit builds an implementation whose
 * methods turn these annotations into HTTP POST requests on relative paths, resolved against the
 * base URL of the Retrofit instance that created it. Every method returns an RxJava 2 Observable
 * of the raw reply text, so that instance needs an RxJava 2 call adapter and a converter that
 * yields String. A request runs only when the Observable is subscribed, and each new subscription
 * sends it again.
 */
package com.talnerel.xlsy.base;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server's methods. Each posts a JSON body to {@code <base url><method name>} and answers the
 * reply as a String, which the screens parse with Gson.
 */
public interface ApiManager {

    /**
     * The RequestBody is sent as is, with its media type becoming the Content-Type header, so
     * callers build it in the needed format before calling.
     */
    @POST("addressInfo")
    Observable<String> addressInfo(@Body RequestBody body);

    @POST("address_add")
    Observable<String> address_add(@Body RequestBody body);

    @POST("address_del")
    Observable<String> address_del(@Body RequestBody body);

    @POST("address_list")
    Observable<String> address_list(@Body RequestBody body);

    /**
     * Like every method here, a non-2xx reply reaches the subscriber as an error from the call
     * adapter rather than as a String.
     */
    @POST("banner_list")
    Observable<String> banner_list(@Body RequestBody body);

    @POST("bill_list")
    Observable<String> bill_list(@Body RequestBody body);

    @POST("car_list")
    Observable<String> car_list(@Body RequestBody body);

    @POST("cart_del")
    Observable<String> cart_del(@Body RequestBody body);

    @POST("cart_order")
    Observable<String> cart_order(@Body RequestBody body);

    @POST("cart_orders")
    Observable<String> cart_orders(@Body RequestBody body);

    @POST("check_idcard")
    Observable<String> check_idcard(@Body RequestBody body);

    @POST("chongzhi")
    Observable<String> chongzhi(@Body RequestBody body);

    @POST("city_list")
    Observable<String> city_list(@Body RequestBody body);

    @POST("ckcart_order")
    Observable<String> ckcart_order(@Body RequestBody body);

    @POST("ckInfo")
    Observable<String> ckInfo(@Body RequestBody body);

    @POST("edit_password")
    Observable<String> edit_password(@Body RequestBody body);

    @POST("fenxiang")
    Observable<String> fenxiang(@Body RequestBody body);

    @POST("finance_edit")
    Observable<String> finance_edit(@Body RequestBody body);

    @POST("gdOrder")
    Observable<String> gdOrder(@Body RequestBody body);

    @POST("getCartInfo")
    Observable<String> getCartInfo(@Body RequestBody body);

    @POST("getCartNum")
    Observable<String> getCartNum(@Body RequestBody body);

    /**
     * Paths have no leading slash, so they keep any path segment of the base URL; Retrofit also
     * requires that base URL to end in a slash.
     */
    @POST("getCode")
    Observable<String> getCode(@Body RequestBody body);

    @POST("getFh")
    Observable<String> getFh(@Body RequestBody body);

    @POST("getJyd")
    Observable<String> getJyd(@Body RequestBody body);

    @POST("getOrderInfo")
    Observable<String> getOrderInfo(@Body RequestBody body);

    @POST("getQbbj")
    Observable<String> getQbbj(@Body RequestBody body);

    @POST("getSum")
    Observable<String> getSum(@Body RequestBody body);

    @POST("getYunf")
    Observable<String> getYunf(@Body RequestBody body);

    @POST("ghsGoods")
    Observable<String> ghsGoods(@Body RequestBody body);

    @POST("goods_address")
    Observable<String> goods_address(@Body RequestBody body);

    @POST("goods_address_info")
    Observable<String> goods_address_info(@Body RequestBody body);

    @POST("goods_address_list")
    Observable<String> goods_address_list(@Body RequestBody body);

    @POST("goods_cart")
    Observable<String> goods_cart(@Body RequestBody body);

    @POST("goods_info")
    Observable<String> goods_info(@Body RequestBody body);

    @POST("goods_list")
    Observable<String> goods_list(@Body RequestBody body);

    @POST("index_trend_list")
    Observable<String> index_trend_list(@Body RequestBody body);

    /**
     * The only multipart method: the Part carries its own form field name, file name and content,
     * as built by MultipartBody.Part.createFormData, and Retrofit wraps it in a
     * multipart/form-data body.
     */
    @Multipart
    @POST("initUploadPicture")
    Observable<String> initUploadPicture(@Part MultipartBody.Part file);

    @POST("isBuy")
    Observable<String> isBuy(@Body RequestBody body);

    @POST("kdList")
    Observable<String> kdList(@Body RequestBody body);

    @POST("login")
    Observable<String> login(@Body RequestBody body);

    @POST("my_goods")
    Observable<String> my_goods(@Body RequestBody body);

    @POST("op_pass")
    Observable<String> op_pass(@Body RequestBody body);

    @POST("order_list")
    Observable<String> order_list(@Body RequestBody body);

    @POST("qrfh")
    Observable<String> qrfh(@Body RequestBody body);

    @POST("qrsh")
    Observable<String> qrsh(@Body RequestBody body);

    @POST("register")
    Observable<String> register(@Body RequestBody body);

    @POST("returnCode")
    Observable<String> returnCode(@Body RequestBody body);

    @POST("search_goods")
    Observable<String> search_goods(@Body RequestBody body);

    @POST("set_up")
    Observable<String> set_up(@Body RequestBody body);

    @POST("shdl_list")
    Observable<String> shdl_list(@Body RequestBody body);

    @POST("sj_order_list")
    Observable<String> sj_order_list(@Body RequestBody body);

    @POST("sqdl")
    Observable<String> sqdl(@Body RequestBody body);

    @POST("sy_gg")
    Observable<String> sy_gg(@Body RequestBody body);

    @POST("team_list")
    Observable<String> team_list(@Body RequestBody body);

    @POST("tixian")
    Observable<String> tixian(@Body RequestBody body);

    @POST("trend_add")
    Observable<String> trend_add(@Body RequestBody body);

    @POST("trend_comment")
    Observable<String> trend_comment(@Body RequestBody body);

    @POST("trend_del")
    Observable<String> trend_del(@Body RequestBody body);

    /**
     * Retrofit checks a method's annotations the first time it is called, unless validation is
     * eager, so a malformed declaration fails at runtime on first use rather than at compile time.
     */
    @POST("trend_list")
    Observable<String> trend_list(@Body RequestBody body);

    @POST("trend_zan")
    Observable<String> trend_zan(@Body RequestBody body);

    @POST("tsjy")
    Observable<String> tsjy(@Body RequestBody body);

    @POST("tuandui")
    Observable<String> tuandui(@Body RequestBody body);

    /**
     * Unlike initUploadPicture, upload takes a plain body, so any file content must already be
     * encoded into that body by the caller.
     */
    @POST("upload")
    Observable<String> upload(@Body RequestBody body);

    @POST("user_edit")
    Observable<String> user_edit(@Body RequestBody body);

    @POST("user_goods")
    Observable<String> user_goods(@Body RequestBody body);

    @POST("user_goods_edit")
    Observable<String> user_goods_edit(@Body RequestBody body);

    @POST("user_zj_list")
    Observable<String> user_zj_list(@Body RequestBody body);

    @POST("version_info")
    Observable<String> version_info(@Body RequestBody body);

    @POST("zfbpay")
    Observable<String> zfbpay(@Body RequestBody body);

    @POST("zhuanzhang")
    Observable<String> zhuanzhang(@Body RequestBody body);

    /**
     * Adding a call means one more annotated method of the same shape; the path string, not the
     * Java method name, decides the endpoint.
     */
    @POST("zzInfo")
    Observable<String> zzInfo(@Body RequestBody body);
}
