/*
 * Declares the app's HTTP API as a Retrofit service interface, where each method becomes a
 * form-encoded POST to one of four server scripts: sign-in, home page, finance or accounts. Every
 * method sends an action and a media field first. Several methods post to the same script with
 * overlapping fields, so the action string the caller passes is what tells those requests apart in
 * the body. Each reply's JSON body is mapped onto the named model class, and StatusErrorModel is
 * used for calls that only report an outcome. Nothing is sent until the caller executes or
 * enqueues the returned Call.
 */
package com.game.games.api;

import com.game.games.gametype.GameTypeModel;
import com.game.games.gametype.ResultModel;
import com.game.games.gametype.RuleModel;
import com.game.games.login.LoginModel;
import com.game.games.news.NewsModel;
import com.game.games.ui.account.BankModel;
import com.game.games.ui.account.ProfileInfoModel;
import com.game.games.ui.connections.ConnectionModel;
import com.game.games.ui.gamesplayed.GamePlayedModel;
import com.game.games.ui.home.GameModel;
import com.game.games.ui.home.NumberModel;
import com.game.games.ui.wallet.CashfreeModal;
import com.game.games.ui.wallet.OrderIdModel;
import com.game.games.ui.wallet.TransactionModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    // login auth --------------------------------------------------------------------

    @FormUrlEncoded
    @POST("api_signin.php?")
    Call<LoginModel> register_user(
            @Field("action") String action,
            @Field("media") String media,
            @Field("playername") String playername,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("password") String password,
            @Field("referralno") String referralno
    );

    /**
     * Posts to the same script as registration with a smaller field set; only the action value and
     * these fields distinguish the two requests.
     */
    @FormUrlEncoded
    @POST("api_signin.php?")
    Call<LoginModel> login_user(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userid") String userid,
            @Field("password") String password

    );

    /**
     * Same script and fields as login_user plus otp; if otp or password is null, that field is
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("api_signin.php?")
    Call<LoginModel> login_user_with_otp(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userid") String userid,
            @Field("otp") String otp,
            @Field("password") String password
    );

    /**
     * The amount travels as a string, so the caller formats it, and the reply is read as an
     * OrderIdModel rather than a status model.
     */
    @FormUrlEncoded
    @POST("api_signin.php?")
    Call<OrderIdModel> generateorderidrazor(
            @Field("action") String action,
            @Field("media") String media,
            @Field("amount") String amount
    );

    /**
     * Only the phone number is sent, and the outcome comes back through the generic
     * StatusErrorModel.
     */
    @FormUrlEncoded
    @POST("api_signin.php?")
    Call<StatusErrorModel> receive_otp(
            @Field("action") String action,
            @Field("media") String media,
            @Field("phone") String phone
    );


    // home --------------------------------------------------------------------

    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<GameModel> fetch_all_games(
            @Field("action") String action,
            @Field("media") String media
    );

    /**
     * Narrows the game types to one game through gameslug.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<GameTypeModel> fetch_all_game_types(
            @Field("action") String action,
            @Field("media") String media,
            @Field("gameslug") String gameslug
    );

    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<NewsModel> fetch_all_news(
            @Field("action") String action,
            @Field("media") String media
    );

    /**
     * The Java parameters firstValue and secondValue go out under the form names var1 and var2;
     * renaming the parameters is harmless, but changing the annotation strings changes the
     * request.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<StatusErrorModel> place_new_bid(
            @Field("action") String action,
            @Field("media") String media,
            @Field("gameslug") String gameslug,
            @Field("gametype") String gametype,
            @Field("playerslug") String playerslug,
            @Field("radiovalue") String radiovalue,
            @Field("var1") String firstValue,
            @Field("var2") String secondValue,
            @Field("points") String points
    );

    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<NumberModel> fetch_numbers(
            @Field("action") String action,
            @Field("media") String media
    );

    /**
     * Retrofit writes one repeated field per list element, so digit ["12","45"] becomes
     * digit[]=12&digit[]=45. The three lists relate only by position, so element i of each must
     * describe the same bid, and totalpoints is passed separately rather than computed here.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<StatusErrorModel> place_new_bid_new_format(
            @Field("action") String action,
            @Field("media") String media,
            @Field("gameslug") String gameslug,
            @Field("gametype") String gametype,
            @Field("playerslug") String playerslug,
            @Field("totalpoints") String totalpoints,
            @Field("bidtype[]") List<String> bidtype,
            @Field("digit[]") List<String> digit,
            @Field("points[]") List<String> points
    );

    /**
     * Scoped to one player by playerslug, while the finance and account calls identify the user
     * with a userslug field.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<ConnectionModel> fetch_all_connections(
            @Field("action") String action,
            @Field("media") String media,
            @Field("playerslug") String playerslug
    );

    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<ResultModel> fetch_all_dailywins_result(
            @Field("action") String action,
            @Field("media") String media
    );

    /**
     * Same shape as fetch_all_dailywins_result plus a tarikh field, and it returns the same
     * ResultModel; the date string is passed through as given, so the caller sets its format.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<ResultModel> fetch_all_dailywins_result_date(
            @Field("action") String action,
            @Field("media") String media,
            @Field("tarikh") String tarikh
    );

    /**
     * Fetches the rules for a single game type into a RuleModel.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<RuleModel> fetch_gamerule(
            @Field("action") String action,
            @Field("media") String media,
            @Field("gametype") String gametype
    );

    /**
     * Sends the installed version string and gets only a status back, so the app learns the result
     * of any version check from that status.
     */
    @FormUrlEncoded
    @POST("api_homepage.php?")
    Call<StatusErrorModel> check_app_version(
            @Field("action") String action,
            @Field("media") String media,
            @Field("version") String version
    );


    // finance --------------------------------------------------------------------

    @FormUrlEncoded
    @POST("api_finance.php?")
    Call<StatusErrorModel> add_new_withdraw_request(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("amount") String amount
    );


    /**
     * The player's name, phone, email and amount are forwarded as plain strings with no checking
     * on this side, and the reply is a CashfreeModal.
     */
    @FormUrlEncoded
    @POST("api_finance.php?")
    Call<CashfreeModal> create_new_order(
            @Field("action") String action,
            @Field("media") String media,
            @Field("playername") String playername,
            @Field("amount") String amount,
            @Field("playerphone") String playerphone,
            @Field("playeremail") String playeremail
    );

    /**
     * reference and paymode travel as plain strings beside the amount.
     */
    @FormUrlEncoded
    @POST("api_finance.php?")
    Call<StatusErrorModel> add_new_deposit(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("amount") String amount,
            @Field("reference") String reference,
            @Field("paymode") String paymode
    );

    /**
     * Filters the user's transactions by the datee string.
     */
    @FormUrlEncoded
    @POST("api_finance.php?")
    Call<TransactionModel> fetch_user_transactions(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("datee") String datee
    );


    // accounts  --------------------------------------------------------------------

    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<GamePlayedModel> fetch_all_user_bids(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug
    );

    /**
     * Reads one user's profile by userslug; update_user_info writes the same name, phone and email
     * fields.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<ProfileInfoModel> fetch_userinfo(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug
    );

    /**
     * All three profile values go in one request, and a null one is dropped from the form rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<StatusErrorModel> update_user_info(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("playername") String playername,
            @Field("phone") String phone,
            @Field("email") String email
    );

    /**
     * Old and new password are sent together in the same form body.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<StatusErrorModel> change_password(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("oldpassword") String oldpassword,
            @Field("newpassword") String newpassword
    );

    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<StatusErrorModel> add_new_bank_info(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("ifsc") String ifsc,
            @Field("accountno") String accountno,
            @Field("bankname") String bankname,
            @Field("bankaddress") String bankaddress
    );

    /**
     * Unlike add_new_bank_info, which sends a userslug, this identifies the record only by
     * bankslug.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<StatusErrorModel> update_bank_info(
            @Field("action") String action,
            @Field("media") String media,
            @Field("bankslug") String bankslug,
            @Field("ifsc") String ifsc,
            @Field("accountno") String accountno,
            @Field("bankname") String bankname,
            @Field("bankaddress") String bankaddress
    );

    /**
     * Returns the user's bank records wrapped in a BankModel.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<BankModel> fetch_all_bank_accounts(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug
    );

    /**
     * upitype and upistring are forwarded as given alongside the userslug.
     */
    @FormUrlEncoded
    @POST("api_accounts.php?")
    Call<StatusErrorModel> add_upi_details(
            @Field("action") String action,
            @Field("media") String media,
            @Field("userslug") String userslug,
            @Field("upitype") String upitype,
            @Field("upistring") String upistring
    );


}
