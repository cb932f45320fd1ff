/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method describes one request
 * (verb, path, headers and body) and returns a Call, which the caller runs with execute or
 * enqueue. Request payloads are Gson trees: a JsonObject in most methods, a JsonArray in one, and
 * multipart parts for the video upload. Because of that, the Retrofit instance must carry a
 * converter that can write Gson trees. Responses stay as raw ResponseBody except in login2, whose
 * body is converted to LoginUserCallBack. The interface holds no state, so callers pass session
 * cookie and CSRF token values on every call that needs them, and a few methods take the whole
 * target URL at run time.
 */
package com.welnonex.welnonex.interfaces;

import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at run time when create is called with this interface, so no
 * class implements it by hand. Relative paths below are resolved against the Retrofit base URL,
 * which must end with a slash; for example, a base path of /api/ plus json/home.json gives
 * /api/json/home.json. Each Call runs only once, so a caller that retries must clone it first. A
 * header argument passed as null is left out of the request rather than sent empty.
 */
public interface API
{
    //For making common Type of API call
    @POST
    Call<ResponseBody> getHudaMahiti(@Url String url, @Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Login Api interface
    @POST("mobileapp/user/login.json")
    Call<ResponseBody> login(@Header("Content-Type") String cType, @Header("Accept") String accept, @Body JsonObject body);

    //Login Api interface returning the parsed user
    @POST("mobileapp/user/login.json")
    Call<LoginUserCallBack> login2(@Header("Content-Type") String cType, @Header("Accept") String accept, @Body JsonObject body);

    //Check whether new notifications are available
    @POST("json/fetch/check/new/notification/available.json")
    Call<ResponseBody> checkNotification(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Image Upload API
    @POST("mobileapp/file.json")
    Call<ResponseBody> imageUpload(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Get constant Values
    @GET("json/fetch/constants.json")
    Call<ResponseBody> getConstantValues();

    //Get Home Api
    @POST("json/home.json")
    Call<ResponseBody> getHome(@Body JsonObject jsonObject);

    //Get List Leaders
    @POST("json/listleaders.json")
    Call<ResponseBody> getAllLeaders(@Body JsonObject jsonObject);

    //Get News Categories
    @GET("json/news/category.json")
    Call<ResponseBody> getNewsCategory();

    //Get More News
    @POST("json/fetch/relatedcontent.json")
    Call<ResponseBody> moreNews(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Profile details
    @POST("json/fetch/profile.json")
    Call<ResponseBody> getMyProfile(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Edit profile
    @PUT
    Call<ResponseBody> updateMyProfile(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String cookie, @Header("X-CSRF-TOKEN") String csrfToken, @Body JsonObject jsonObject, @Url String url);

    //Create Profile
    @POST("mobileapp/node.json")
    Call<ResponseBody> createProfile(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String cookie, @Header("X-CSRF-TOKEN") String csrfToken, @Body JsonObject jsonObject);

    //Register Fcm token
    @POST("json/fcm/register.json")
    Call<ResponseBody> fcmregister(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get Constituency Details
    @POST("json/listcity.json")
    Call<ResponseBody> getConstituency(@Body JsonObject jsonObject);

    //Search users
    @GET("mobileapp/json/search?")
    Call<ResponseBody> searchUser(@Header("Cookie") String cookie, @Header("X-CSRF-TOKEN") String csrfToken, @Query("title") String searchText, @Query("page") String pageNum);

    //Node Detail
    @POST("v2231/json/individual/node.json")
    Call<ResponseBody> nodeDetail(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Follow User
    @POST("json/flag/follow.json")
    Call<ResponseBody> doFollow(@Body JsonObject json);

    //Unfollow User
    @POST("json/flag/undofollow.json")
    Call<ResponseBody> doUnfollow(@Body JsonObject json);

    //Get Liked by users of comment
    @POST("json/fetch/users/liked/comment.json")
    Call<ResponseBody> getLikedBy(@Body JsonObject jsonObject);

    //Get users who liked the feed
    @POST("json/fetch/users/liked/feed.json")
    Call<ResponseBody> getLikedByForFeeds(@Body JsonObject jsonObject);

    //Get active users of the city
    @POST("v2234/json/get/city/activeusers.json")
    Call<ResponseBody> getActiveUser(@Body JsonObject jsonObject);

    //Get List of following users who liked the feed
    @POST("v2231/json/feed/liked/following/users.json")
    Call<ResponseBody> getLikedByForNetwork(@Body JsonObject jsonObject);

    //Get Liked Feed(Network Node) by user
    @POST("v2231/json/user/liked/feeds.json")
    Call<ResponseBody> getLikedItems(@Body JsonObject jsonObject);

    //Get List of following users who retweeted the feed
    @POST("v2231/json/feed/retweeted/following/users.json")
    Call<ResponseBody> getRetweetedByForNetwork(@Body JsonObject jsonObject);

    //Check whether the user profile exists
    @POST("json/profile/exists.json")
    Call<ResponseBody> profileExist(@Header("Content-Type") String cType, @Header("Cookie") String secName, @Body JsonObject json);

    //Get Active Contacts
    @POST("v2235/json/users/active/contacts.json")
    Call<ResponseBody> getActiveFriends(@Body JsonObject jsonObject);

    //Get All Followers
    @POST("json/profile/user/follower.json")
    Call<ResponseBody> getAllFollowers(@Body JsonObject jsonObject);

    //Get All Following(Friends)
    @POST("json/profile/user/following.json")
    Call<ResponseBody> getAllFollowing(@Body JsonObject jsonObject);

    //Get suggested friends from contacts
    @POST("v2231/json/fetch/suggested/friends.json")
    Call<ResponseBody> getSuggestedContacts(@Body JsonObject jsonObject);

    //Get Suggested people
    @POST("json/suggest/follow/user.json")
    Call<ResponseBody> getSuggested(@Body JsonObject body);

    /**
     * Declares no header parameters, so Content-Type is whatever the JSON converter sets for the
     * body, and no cookie or CSRF token goes with this request.
     */
    @POST("json/profile/usercomments.json")
    Call<ResponseBody> getMyComments(@Body JsonObject jsonObject);

    //Get Friends of user
    @POST("v2231/json/fetch/user/friends.json")
    Call<ResponseBody> getPNusers(@Body JsonObject jsonObject);

    //De Register Firebase token
    @POST("json/fcm/deregister.json")
    Call<ResponseBody> fcmderegister(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get SMS params
    @GET("json/smsparams.json")
    Call<ResponseBody> getSMSdata();

    //Check referral validity
    @POST("json/valid/referral.json")
    Call<ResponseBody> checkReferral(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get referred users
    @POST("json/fetch/referred.json")
    Call<ResponseBody> getReferraled(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Share Button Text
    @POST("json/v2234/get/sharetext.json")
    Call<ResponseBody> getShareText(@Body JsonObject jsonObject);

    //Get Comments
    @POST("json/fetch/comment.json")
    Call<ResponseBody> getComments(@Body JsonObject jsonObject);

    //Submit Comment
    @POST("mobileapp/comment.json")
    Call<ResponseBody> submitComment(@Header("Content-Type") String cType, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Submit Version of the app
    @POST("json/app/version.json")
    Call<ResponseBody> submitVersion(@Header("Content-Type") String cType, @Body JsonObject json);

    //Submit Polls
    @POST("json/take/poll.json")
    Call<ResponseBody> submitpoll(@Body JsonObject jsonObject);

    //Get Notification Apis
    @POST("json/fetch/user/notification.json")
    Call<ResponseBody> getNewNotification(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Update reach of nodes
    @POST("json/update/reach.json")
    Call<ResponseBody> submitNids(@Body JsonObject jsonObject);

    //Get Trending Tab Feed
    @POST("v2232/json/search/trending.json")
    Call<ResponseBody> getTrendingNews(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Unread News
    @POST("v2236/json/fetch/single/trending/feed.json")
    Call<ResponseBody> getUnreadNews(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Top News of users
    @POST("v2238/json/fetch/users/topnews.json")
    Call<ResponseBody> getTopNewsNew(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get Top News
    @POST("v2237/json/fetch/topnews.json")
    Call<ResponseBody> getTopNewsAll(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get More Top News
    @POST

    Call<ResponseBody> getMoreTopNews(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token,@Url String url, @Body JsonObject json);

    //Get Favourite News
    @POST("json/fetch/bookmarked.json")
    Call<ResponseBody> getBookmarks(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Kshetriya Samachar
    @POST("v2237/json/user/created/localnews.json")
    Call<ResponseBody> getKsamachar(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get CatNews
    @POST("json/fetch/ncategory.json")
    Call<ResponseBody> getCatNews(@Body JsonObject json);

    //Get User Activities
    @POST("json/fetch/user/activities.json")
    Call<ResponseBody> getActivities(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get Cinema Que
    @POST("json/fetch/home/qacinema.json")
    Call<ResponseBody> getCinemaQue(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get Profile News
    @POST("v2231/json/myupdates.json")
    Call<ResponseBody> getMyPost(@Header("Content-Type") String cType, @Body JsonObject json);

    //Get Video Tab Feed
    @POST("json/fetch/video_tab.json")
    Call<ResponseBody> getPopularVideos(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get News Tab Feed
    @POST("json/fetch/publicpost.json")
    Call<ResponseBody> getPublicPost(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Public Questions In News Tab
    @POST("json/fetch/publicquestion.json")
    Call<ResponseBody> getPublicQuestions(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Local Videos
    @POST("json/fetch/user/local_videos_list.json")
    Call<ResponseBody> getVideos(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Poll Status
    @POST("json/fetch/individualpoll.json")
    Call<ResponseBody> getPoll(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Release Post
    @POST("json/update/feed.json")
    Call<ResponseBody> releasePostApi(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Polls list
    @POST("json/list/poll.json")
    Call<ResponseBody> getPolls(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Upload video of logged user
    @Multipart
    @POST("json/v2230/user/upload/video.json")
    Call<ResponseBody> uploadVideo(@Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Part("uid") RequestBody userId, @Part MultipartBody.Part title, @Part MultipartBody.Part video);

    //Get Network Tab Feed
    @POST("v2231/json/network_tab.json")
    Call<ResponseBody> getNetworkingResults(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Submit contacts
    @POST("v2231/json/save/contacts.json")
    Call<ResponseBody> submitContacts(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Delete a post
    @DELETE
    Call<ResponseBody> deletePost(@Header("Content-Type") String cType,@Header("Accept") String accept,@Header("Cookie") String cookie, @Header("X-CSRF-TOKEN") String csrfToken, @Url String url);

    /**
     * A bare GET with no headers, query or body, so every call sends the same request and the
     * result does not depend on any argument. The caller reads and parses the raw body itself.
     */
    @GET("json/fetch/contactus.json")
    Call<ResponseBody> getContactUsDetails();

    //Edit Ad
    @PUT
    Call<ResponseBody> editAd(@Url String url, @Header("Content-Type") String cType,@Header("Accept") String accept,@Header("Cookie") String cookie, @Header("X-CSRF-TOKEN") String csrfToken, @Body JsonObject jsonObject);

    //Get Advertisement of current user
    @POST("json/fetch/userown/addvertisement.json")
    Call<ResponseBody> getAds(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get Advertise Info
    @POST("json/user/advertisement/form/text.json")
    Call<ResponseBody> getAdInfo(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //For creating Advertisement
    @POST("mobileapp/node.json")
    Call<ResponseBody> createAd(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Get Invite Friends Text
    @POST("json/fetch/city/invitetext.json")
    Call<ResponseBody> fetchInviteContent(@Body JsonObject jsonObject);

    //Share Post Api
    @POST("mobileapp/node.json")
    Call<ResponseBody> sharePost(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Share Post Api
    @PUT
    Call<ResponseBody> sharePost(@Url String url, @Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Update Device Id of  user
    @POST("v2331/json/user/device/register.json")
    Call<ResponseBody> saveDeviceId(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Store Device's Info
    @POST("v2235/json/capture/user/device/profile.json")
    Call<ResponseBody> saveDeviceInfo(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Send Feedback API
    @POST("mobileapp/node.json")
    Call<ResponseBody> sendFeedback(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Send OTP API
    @GET
    Call<ResponseBody> sendOTP(@Url String url);

    //Tracking Session of user
    @POST("json/user/track/time.json")
    Call<ResponseBody> submitSession(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    //Get OnBoarding Video
    @GET("v2237/json/fetch/onboard/video.json")
    Call<ResponseBody> getOnBoardVideos();

    //Get Business Ads
    @POST("json/fetch/business_ads_list.json")
    Call<ResponseBody> getBusinessAds(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Session-bound fetch: the caller supplies the whole Cookie header text and the X-CSRF-TOKEN
     * value. The explicit Content-Type argument replaces the media type the converter would
     * otherwise attach to the JSON body.
     */
    @POST("json/v2250/get/inshorts/data.json")
    Call<ResponseBody> fetchNews(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Same header set as fetchNews. Passing null for the cookie or token drops that header from
     * the request, which is the only way to omit it without declaring a separate method.
     */
    @POST("json/v2242/list/offers.json")
    Call<ResponseBody> fetchOffers(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    //Cancel Subscription
    @POST("json/v2241/cancel/subscription.json")
    Call<ResponseBody> cancelSubscription(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * The target comes wholly from the url argument, so this one declaration can reach several
     * endpoints. A relative value is resolved against the base URL, and an absolute one replaces
     * it. No headers are declared, so neither a session cookie nor a CSRF token travels with the
     * request.
     */
    @POST
    Call<ResponseBody> feedLikeBookmark (@Url String url, @Body JsonObject jsonObject);

    /**
     * Has no body parameter, yet Retrofit still sends an empty request body because a POST needs
     * one. Unlike most session calls here it has no Cookie parameter, so the CSRF token is the
     * only credential passed per call.
     */
    @POST("mobileapp/user/logout.json")
    Call<ResponseBody> logout(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("X-CSRF-TOKEN") String token);

    /**
     * Carries only a Content-Type and the JSON body, with no Accept, cookie or token parameters,
     * so no session values are needed to make the call. The outcome must be read from the raw
     * response.
     */
    @POST("mobileapp/user/register.json")
    Call<ResponseBody> register(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Uses the four-header form shared by the subscription, offer and payment calls: Content-Type,
     * Accept, the session cookie string and the CSRF token, followed by the JSON body. The cookie
     * argument goes into the Cookie header as given, so the caller must build the full header
     * text.
     */
    @POST("json/v2241/create/subscription.json")
    Call<ResponseBody> createSubscription(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * The method fixes only the path and headers; whatever separates one kind of flag from another
     * must travel in the JSON body.
     */
    @POST("v2254/json/flag/block/user/report/content.json")
    Call<ResponseBody> reporOrBlock(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Declares no path placeholders or query parameters, so the comment to act on can only be
     * identified inside the JSON body.
     */
    @POST("v2252/json/flag/mask/comment.json")
    Call<ResponseBody> maskComment(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Returns a raw ResponseBody, so a caller that does not need the reply must still close it to
     * release the underlying connection.
     */
    @POST("json/v2241/capture/user/subscription/behaviour.json")
    Call<ResponseBody> submitSubscriptionEvents(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Needs no session values from the caller, unlike getSubscribedPlans below, which takes both
     * cookie and token.
     */
    @GET("json/v2241/list/subscription/plans.json")
    Call<ResponseBody> getSubscriptionPlans();

    @POST("json/v2241/user/subscribed/plans.json")
    Call<ResponseBody> getSubscribedPlans(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Sends Content-Type and Accept but no cookie or token, so a caller does not need session
     * values at hand to use it.
     */
    @POST("v2248/json/capture/user/login/behaviour.json")
    Call<ResponseBody> trackLoginBehaviour(@Header("Content-Type") String cType, @Header("Accept") String accept, @Body JsonObject jsonObject);

    /**
     * Arguments run content type, accept, cookie, token, body. Swapping the two String credentials
     * still compiles, but each value then goes out in the wrong header, so keep the order when
     * adding call sites.
     */
    @POST("json/v2242/business/admin/offer/list.json")
    Call<ResponseBody> fetchOffersOfBusiness(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * The reply arrives as raw bytes, and parsing it into JSON is left to the caller. A
     * ResponseBody can be read only once, so read it into a string or tree before inspecting it
     * twice.
     */
    @POST("json/v2242/user/own/coupon.json")
    Call<ResponseBody> fetchIssuedCoupon(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Changes state on the server. Since Call objects are single-use, a retry after a network
     * failure must clone this call rather than execute the same instance again.
     */
    @POST("json/v2242/redeem/offers/coupon.json")
    Call<ResponseBody> redeemCoupon(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * When the HTTP status is not successful, Retrofit still delivers a Response, but body is null
     * and the server's error text is in errorBody instead.
     */
    @POST("json/v2242/business/admin/offer/stats.json")
    Call<ResponseBody> offerStats(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * When run with enqueue on Android, Retrofit's default callback executor posts the result to
     * the main thread, so callbacks may touch views. Work done there should stay short.
     */
    @POST("json/v2244/user/darkmode/status.json")
    Call<ResponseBody> trackTheme(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * The path is fixed, so the items concerned are named only in the JSON body the caller builds.
     */
    @POST("v2250/json/capture/user/read/feed.json")
    Call<ResponseBody> markReadFeed(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Pairs with submitTopic below: both use the same four headers and differ only in path and
     * body content.
     */
    @POST("json/v2243/list/user/notification/topics.json")
    Call<ResponseBody> getTopics(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Only the raw reply is returned, so success has to be judged from the HTTP status and from
     * whatever the caller parses out of the body.
     */
    @POST("json/v2243/user/topics/registration/success.json")
    Call<ResponseBody> submitTopic(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * No query parameters are declared, so paging or filtering, if any, can only be expressed
     * inside the JSON body.
     */
    @POST("v2252/json/fetch/ill/reported/comments.json")
    Call<ResponseBody> fetchReportedComments(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Sends one report per call; the path has no placeholders, so everything the request needs
     * must come from the JSON body.
     */
    @POST("json/v2250/flag/report/ill/comment.json")
    Call<ResponseBody> reportComment(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Session-bound lookup with the usual four headers. A null cookie or token simply removes that
     * header, so the server then receives the request without it.
     */
    @POST("v2252/json/fetch/city/location.json")
    Call<ResponseBody> fetchAreaList(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Follows the same header and body pattern as the offer calls above and returns the reply
     * unparsed.
     */
    @POST("json/list/business/add/plans.json")
    Call<ResponseBody> fetchAdPlans(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Uses POST with a JSON body rather than the DELETE verb that deletePost uses with a URL;
     * session values go in the Cookie and X-CSRF-TOKEN headers as for other session calls.
     */
    @POST("json/user/delete.json")
    Call<ResponseBody> deleteMyAccount(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * The only method whose body is a JsonArray, so several entries can go up in one request; an
     * empty array still produces a request whose body is []. No headers are declared, so
     * Content-Type comes from the converter.
     */
    @POST("json/v2264/capture/app/video/analytics/data.json")
    Call<ResponseBody> saveVideoEvents(@Body JsonArray jsonArray);

    /**
     * Creates an order on the server from the JSON body; the result is returned raw, so the caller
     * has to extract whatever fields it needs for the next payment step.
     */
    @POST("json/v2258/create/custom/amount/order.json")
    Call<ResponseBody> createSupportPaymentOrder(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Forwards a payment result in the JSON body with the full session header set; as with every
     * Call here, running it twice needs a clone.
     */
    @POST("json/v2241/capture/app/payment/response.json")
    Call<ResponseBody> submitPaymentResponse(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Takes only Content-Type and the body, with no Accept or session headers, so the converter's
     * default Accept handling applies.
     */
    @POST("v2235/json/list/app/gif.json")
    Call<ResponseBody> getGifList(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Session-bound read using the four-header form; the body must describe whose friends are
     * wanted, since the path takes no arguments.
     */
    @POST("v2260/json/get/user/friends.json")
    Call<ResponseBody> getFriends(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Carries only Content-Type and the JSON body; no cookie or token is sent.
     */
    @POST("json/fetch/jobs/classified.json")
    Call<ResponseBody> getJobClassified(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Same minimal shape as getJobClassified: an explicit Content-Type, a JSON body and an
     * unparsed reply.
     */
    @POST("json/user/taken/polls.json")
    Call<ResponseBody> getTakenPolls(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Sends Content-Type and Accept with no session headers, so the request depends only on the
     * JSON body the caller provides.
     */
    @POST("v2253/json/sms/authentication.json")
    Call<ResponseBody> smsAuthentication(@Header("Content-Type") String cType, @Header("Accept") String accept, @Body JsonObject jsonObject);

    /**
     * Uses the four session headers with the JSON body; the caller supplies the measured values in
     * the body, since no other parameters exist.
     */
    @POST("v2272/json/capture/app/user/time/spent/data.json")
    Call<ResponseBody> submitTimeSpent(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);

    /**
     * Only Content-Type and the body are passed, so this tracking call sends no session cookie or
     * CSRF token.
     */
    @POST("json/v2234/track/user/sharing.json")
    Call<ResponseBody> submitUserSharingTrack(@Header("Content-Type") String cType, @Body JsonObject jsonObject);

    /**
     * Session-bound POST in the four-header form; location values can only travel in the JSON
     * body, because no query or path parameters are declared.
     */
    @POST("v2246/json/capture/user/location.json")
    Call<ResponseBody> updateLocaion(@Header("Content-Type") String cType, @Header("Accept") String accept, @Header("Cookie") String sessid_sessName, @Header("X-CSRF-TOKEN") String token, @Body JsonObject jsonObject);
}
