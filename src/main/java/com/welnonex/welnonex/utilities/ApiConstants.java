/*
 * Holds the relative endpoint paths used for network calls as string constants in one holder class
 * with no state or behaviour. Each value is a path with no scheme, host or leading slash, so it is
 * meaningful only once joined to a base address. Most values end in .json, but one ends in a slash
 * and one in a question mark. Each field is a compile-time constant, which the Java compiler
 * inlines into the classes that read it, so a changed value takes effect only in classes
 * recompiled afterwards.
 */
package com.welnonex.welnonex.utilities;

/**
 * Only static fields are declared here, and no method joins them to anything; each value is read
 * exactly as written.
 */
public class ApiConstants {

    /**
     * Numbered segments such as v2252 sit in different places, sometimes first and sometimes after
     * json/, so the paths share no common root. Copy each string whole instead of assembling it
     * from parts.
     */
    public static final String URL_NEWS_BY_AREA = "v2252/json/fetch/per/location/feeds.json";
    public static final String URL_GET_VIDEOS_SWIPE = "json/fetch/user/local_videos_list.json";
    public static final String URL_GET_SUBSCRIBED_PLANS = "json/v2241/user/subscribed/plans.json";
    public static final String URL_GET_INVITE_CONTENT = "json/fetch/city/invitetext.json";
    public static final String URL_FETCH_SWIPE_NEWS = "json/v2250/get/inshorts/data.json";
    public static final String URL_CANCEL_SUBSCRIPTION = "json/v2241/cancel/subscription.json";
    public static final String URL_AREA_LIST = "v2252/json/fetch/city/location.json";
    public static final String URL_GET_SHARE_TEXT = "json/v2234/get/sharetext.json";
    public static final String URL_MASK_COMMENT = "v2252/json/flag/mask/comment.json";
    public static final String URL_GET_PUBLIC_QUESTIONS = "json/fetch/publicquestion.json";
    public static final String URL_GET_PUBLIC_POST = "json/fetch/publicpost.json";
    public static final String URL_GET_LIKED_USERS_NETWOROKING = "v2231/json/feed/liked/following/users.json";
    public static final String URL_GET_TOPICS = "json/v2243/list/user/notification/topics.json";
    public static final String URL_MARK_READ_FEED = "v2250/json/capture/user/read/feed.json";
    public static final String URL_GET_ACTIVE_USERS = "v2234/json/get/city/activeusers.json";
    public static final String URL_ACTIVE_CONTACTS = "v2235/json/users/active/contacts.json";
    public static final String URL_FETCH_REPORTED_COMMENTS = "v2252/json/fetch/ill/reported/comments.json";
    public static final String URL_REPORT_BLOCK = "v2254/json/flag/block/user/report/content.json";
    /**
     * URL_NODE_CREATION, URL_NODE_UPDATE, URL_UPLOAD_IMAGE and URL_SUBMIT_COMMENT share the
     * mobileapp/ prefix, unlike the json/ paths around them.
     */
    public static final String URL_NODE_CREATION = "mobileapp/node.json";
    /**
     * Ends in a slash rather than a file name, so this value is a prefix, not a complete path like
     * URL_NODE_CREATION.
     */
    public static final String URL_NODE_UPDATE = "mobileapp/node/";
    public static final String URL_UPLOAD_IMAGE = "mobileapp/file.json";
    public static final String URL_SAVE_DEVICE_INFO = "v2235/json/capture/user/device/profile.json";
    public static final String URL_FETCH_ISSUED_COUPONS = "json/v2242/user/own/coupon.json";
    public static final String URL_FETCH_BUSINESS_OFFERS = "json/v2242/business/admin/offer/list.json";
    public static final String URL_FETCH_OFFER_STATS = "json/v2242/business/admin/offer/stats.json";
    public static final String URL_FETCH_OFFERS = "json/v2242/list/offers.json";
    public static final String URL_SAVE_VIDEO_EVENTS = "json/v2264/capture/app/video/analytics/data.json";
    /**
     * Pairs with URL_FCM_REGISTER further down; both sit directly under json/fcm/ with no numbered
     * segment.
     */
    public static final String URL_FCM_DE_REGISTER = "json/fcm/deregister.json";
    public static final String URL_SUBMIT_SUBSCRIPTION_BEHAVIOUR = "json/v2241/capture/user/subscription/behaviour.json";
    public static final String URL_SUBMIT_PAYMENT_RESPONSE = "json/v2241/capture/app/payment/response.json";
    /**
     * The subscription endpoints share the json/v2241/ prefix: plan listing, creation,
     * cancellation, subscribed plans, payment response and behaviour capture.
     */
    public static final String URL_CREATE_SUBSCRIPTION = "json/v2241/create/subscription.json";
    public static final String URL_GET_SUBSCRIPTION_PLANS = "json/v2241/list/subscription/plans.json";
    /**
     * Not the same path as URL_GET_PN_USERS, which uses fetch instead of get and a different
     * numbered prefix, so the two names point to different endpoints.
     */
    public static final String URL_FETCH_FRIENDS = "v2260/json/get/user/friends.json";
    public static final String URL_FCM_REGISTER = "json/fcm/register.json";
    public static final String URL_SAVE_UNIQUE_DEVICE_ID = "v2331/json/user/device/register.json";
    public static final String URL_SUBMIT_TIME_SPENT = "v2272/json/capture/app/user/time/spent/data.json";
    public static final String URL_GET_CALSSIFIED_CATEGORY = "json/fetch/ncategory.json";
    public static final String URL_TRACK_DARK_THEME = "json/v2244/user/darkmode/status.json";
    public static final String URL_JOB_CLASSIFIED = "json/fetch/jobs/classified.json";
    public static final String URL_REPORT_COMMENT = "json/v2250/flag/report/ill/comment.json";
    /**
     * Shares the json/v2243/ prefix with URL_GET_TOPICS above.
     */
    public static final String URL_SUBMIT_TOPICS = "json/v2243/user/topics/registration/success.json";
    public static final String URL_GET_GIF_LIST = "v2235/json/list/app/gif.json";
    public static final String URL_GET_NOTIFICATIONS = "json/fetch/user/notification.json";
    public static final String URL_SUBMIT_USER_TRACKING = "json/v2234/track/user/sharing.json";
    public static final String URL_TRACK_LOGIN_BEHAVIOUR = "v2248/json/capture/user/login/behaviour.json";
    public static final String URL_SUPPORT_PAYMENT_ORDER = "json/v2258/create/custom/amount/order.json";
    public static final String URL_GET_ONBOARD_VIDEOS = "v2237/json/fetch/onboard/video.json";
    public static final String URL_GET_UNREAD_FEED = "v2236/json/fetch/single/trending/feed.json";
    public static final String URL_SUBMIT_CONTACTS = "v2231/json/save/contacts.json";
    public static final String URL_GET_PN_USERS = "v2231/json/fetch/user/friends.json";
    public static final String URL_GET_SUGGESTED_FRIENDS = "v2231/json/fetch/suggested/friends.json";
    public static final String URL_SUBMIT_COMMENT = "mobileapp/comment.json";
    public static final String URL_GET_COMMENT_LIKED_USERS = "json/fetch/users/liked/comment.json";
    public static final String URL_GET_FEED_LIKED_USERS = "json/fetch/users/liked/feed.json";
    public static final String URL_GET_REFERRALS = "json/fetch/referred.json";
    public static final String URL_FETCH_CATEGORY_NEWS = "json/fetch/indivisual/category/viewmore.json";
    public static final String URL_CHECK_FOR_DOTS = "json/fetch/check/new/notification/available.json";
    public static final String URL_DELETE_MY_ACCOUNT = "json/user/delete.json";
    /**
     * The offer and coupon endpoints share json/v2242/: this one plus URL_FETCH_ISSUED_COUPONS,
     * URL_FETCH_BUSINESS_OFFERS, URL_FETCH_OFFER_STATS and URL_FETCH_OFFERS.
     */
    public static final String URL_REDEEM_COUPON = "json/v2242/redeem/offers/coupon.json";
    public static final String URL_GET_USER_PROFILE = "json/fetch/profile.json";
    public static final String URL_CHECK_PROFILE_EXIST = "json/profile/exists.json";
    public static final String URL_GET_SUGGESTED_USERS = "json/suggest/follow/user.json";
    public static final String URL_GET_ALL_FOLLOWING = "json/profile/user/following.json";
    public static final String URL_GET_ALL_FOLLOWERS = "json/profile/user/follower.json";
    public static final String URL_GET_CITY_LIST = "json/listcity.json";
    public static final String URL_GET_SMS_PARAMS = "json/smsparams.json";
    public static final String URL_GET_ALL_LEADERS = "json/listleaders.json";
    public static final String URL_GET_POPUP_TIME = "json/fetch/popup_time.json";
    public static final String URL_SEND_OTP = "v2253/json/sms/authentication.json";
    public static final String URL_GET_TAKEN_POLLS = "json/user/taken/polls.json";
    public static final String URL_TRACK_SESSION = "json/user/track/time.json";
    public static final String URL_GET_QA_CINEME = "json/fetch/home/qacinema.json";
    public static final String URL_GET_VIDEOS = "json/fetch/video_tab.json";
    public static final String URL_FETCH_LOCAL_STATE_NEWS = "json/top/detailsnews.json";
    public static final String URL_CHECK_VALID_REFERRAL = "json/valid/referral.json";
    /**
     * Follow and unfollow are separate paths under json/flag/, not one path with a parameter. The
     * like and bookmark pairs below follow the same pattern, with undo before the action name.
     */
    public static final String URL_UNFOLLOW_USER = "json/flag/undofollow.json";
    public static final String URL_FOLLOW_USER = "json/flag/follow.json";
    public static final String URL_LIKE_FEED = "json/flag/like.json";
    public static final String URL_UPDATE_REACH = "json/update/reach.json";
    public static final String URL_FETCH_NODE_DETAIL = "v2231/json/individual/node.json";
    public static final String URL_BOOKMARK_FEED = "json/flag/bookmark.json";
    public static final String URL_UPDATE_LOCATION = "v2246/json/capture/user/location.json";
    /**
     * Login, register and logout share mobileapp/user/ and differ only in their last segment.
     */
    public static final String URL_LOGIN = "mobileapp/user/login.json";
    public static final String URL_REGISTER = "mobileapp/user/register.json";
    public static final String URL_LOGOUT = "mobileapp/user/logout.json";
    /**
     * Ends with a question mark and has no .json suffix, so the value stops where a query string
     * would begin.
     */
    public static final String URL_SEARCH_USERS = "mobileapp/json/search?";
    /**
     * The undo counterparts of URL_LIKE_FEED and URL_BOOKMARK_FEED, kept beside them under
     * json/flag/.
     */
    public static final String URL_UNDO_LIKE_FEED = "json/flag/undolike.json";
    public static final String URL_UNDO_BOOKMARK_FEED = "json/flag/undobookmark.json";
    public static final String URL_FETCH_AD_PLANS = "json/list/business/add/plans.json";
    public static final String URL_MY_ADS = "json/fetch/userown/addvertisement.json";
    public static final String URL_GET_BUSINESS_ADS = "json/fetch/business_ads_list.json";
    public static final String URL_GET_AD_CREATTION_INFO = "json/user/advertisement/form/text.json";
    public static final String URL_GET_INDIVIDUAL_POLLS = "json/fetch/individualpoll.json";
    public static final String URL_GET_HOME_FEEDS = "json/home.json";
    public static final String URL_GET_NETWORKINGS = "v2231/json/network_tab.json";
    public static final String URL_GET_REPOSTED_USERS_NETWOROKING = "v2231/json/feed/retweeted/following/users.json";
    public static final String URL_GET_RELATED_NEWS = "json/fetch/relatedcontent.json";
    public static final String URL_GET_LIKED_FEEDS = "v2231/json/user/liked/feeds.json";
    public static final String URL_GET_MYPOST = "v2231/json/myupdates.json";
    public static final String URL_GET_MY_COMMENTS = "json/profile/usercomments.json";
    public static final String URL_RELEASE_POST = "json/update/feed.json";
    public static final String URL_GET_CREATED_LOCALNEWS = "v2237/json/user/created/localnews.json";
    public static final String URL_GET_TRENDING_NEWS = "v2232/json/search/trending.json";
    public static final String URL_GET_NEWS_CREATION_CATEGORY = "json/news/category.json";
    public static final String URL_SUBMIT_POLL = "json/take/poll.json";
    public static final String URL_SUBMIT_VERSIONS = "json/app/version.json";
    public static final String URL_GET_POLLS = "json/list/poll.json";
    public static final String URL_GET_TOP_NEWS_NEW = "v2238/json/fetch/users/topnews.json";
    public static final String URL_GET_BOOKMARKS = "json/fetch/bookmarked.json";
    public static final String URL_UPLOAD_VIDEO = "json/v2230/user/upload/video.json";
    public static final String URL_GET_CONSTANTS = "json/fetch/constants.json";
    public static final String URL_GET_ALL_TOP_NEWS = "v2237/json/fetch/topnews.json";
    public static final String URL_GET_COMMENTS = "json/fetch/comment.json";
    public static final String URL_GET_ACTIVITIES = "json/fetch/user/activities.json";
    /**
     * Order carries no meaning among these literal constants, so a new one can go anywhere, but
     * each field name must be unique within the class.
     */
    public static final String URL_GET_CONTACT_US_INFO = "json/fetch/contactus.json";
}
