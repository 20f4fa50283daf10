/*
 * Implements ApiModel as one shared instance that turns each call into a JSON POST through OkGo
 * and hands the parsed reply to the caller's callback. Every method builds a body from its
 * arguments, adds the token header from AccountManager (login excepted) and tags the request with
 * the singleton. In OkGo's success callback it parses the body with Gson or JsonHelper before
 * calling back. The Context captured by getInstance is shared by all calls, both for reading the
 * token and, in login, for persisting the reply through SpUtils. Callbacks run only from
 * onSuccess, so a request OkGo reports as failed never reaches them.
 */
package com.valdadex.cn.ui.mvp.model;

import android.content.Context;

import com.valdadex.cn.common.AccountManager;
import com.valdadex.cn.common.AppConstants;
import com.valdadex.cn.entity.BbyTaskReplyList;
import com.valdadex.cn.entity.BbytaskDetails;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.utils.JsonHelper;
import com.valdadex.cn.utils.SpUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiModelImpl implements ApiModel {

    /**
     * Context from the first getInstance call; used to fetch the token from AccountManager and to
     * reach SpUtils in login.
     */
    private Context context;
    /**
     * Holds an ApiModelImpl built by the no-argument constructor, whose own context is therefore
     * null.
     */
    private ApiModel delegate;
    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    public static ApiModelImpl instance = null;

    /**
     * Private, and called only to build the delegate, so that object never gets a context.
     */
    private ApiModelImpl () {}

    private ApiModelImpl(ApiModel apiModel, Context context) {
        this.delegate = apiModel;
        this.context = context;
    }

    /**
     * Returns the one shared instance, creating it on the first call with a double-checked null
     * test. The unlocked check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each building one. The context passed on
     * later calls is ignored: if call A passes context X and call B later passes Y, both get the
     * instance holding X.
     */
    public static ApiModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiModelImpl.class) {
                if (instance == null) {
                    instance = new ApiModelImpl(new ApiModelImpl(), context);
                }
            }
        }
        return instance;
    }

    /**
     * Posts a growth-list page for the student and hands the Gson-parsed Grow to the callback. The
     * map keeps the int arguments as numbers, so studentId 7, page 1 and size 20 go out as JSON
     * numbers 7, 1 and 20. The other map-based calls send strings instead.
     */
    @Override
    public void loadGrowth(int studentId, int pageNum, int numPerPage, final ListCallback<Grow> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentid", studentId);
        map.put("curpage", pageNum);
        map.put("pagesize", numPerPage);
        // tag(this) marks the request with the singleton, so every request from this class shares
        // one tag, and cancelling that tag in OkGo stops all of them. The header carries whatever
        // token AccountManager holds at the moment of the call.
        OkGo.<String>post("https://api.kindergarten.example/app/service/studentgrowth/list")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Gson maps the whole response body onto Grow; a body that is not valid
                        // JSON makes fromJson throw inside this OkGo callback instead of reaching
                        // the caller.
                        Gson gson = new Gson();
                        Grow grow = gson.fromJson(response.body(), Grow.class);
                        callback.onResult(grow);
                    }
                });
    }

    /**
     * Removes a user's like from a show. Both ids are turned into strings before going into the
     * map, so showId 42 is sent as the JSON string "42", not the number 42. The raw callback
     * receives JsonHelper's object for the body without any look at its result code.
     */
    @Override
    public void cancelLike(int showId, int userId, final ListCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("showid", showId + "");
        map.put("userid", userId + "");
        OkGo.<String>post("https://api.kindergarten.example/app/service/classshow/like/delete")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResult(JsonHelper.parse(response.body()).asJsonObject());
                    }
                });
    }

    /**
     * Posts a page of tasks for a class and student and parses the reply into TaskList. All four
     * values are sent as strings, so page 2 and pageSize 10 become curpage "2" and pagesize "10".
     * A null classId becomes the string "null" through the concatenation.
     */
    @Override
    public void loadTaskList(int page, int pageSize, String classId, int studentId, final ListCallback<TaskList> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("classid", classId + "");
        map.put("curpage", page + "");
        map.put("pagesize", pageSize + "");
        map.put("studentid", studentId + "");
        OkGo.<String>post("https://api.kindergarten.example/app/service/babytask/task/list")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        TaskList taskList = gson.fromJson(response.body(), TaskList.class);
                        callback.onResult(taskList);
                    }
                });
    }

    /**
     * Builds its body with JSONObject.put instead of a map, so curpage and pagesize go out as
     * numbers, and a null classId removes that key instead of sending it. The request is issued
     * inside the try, so if any put throws a JSONException, the trace is printed, nothing is sent
     * and the callback is never called.
     */
    @Override
    public void loadClassFeed(int page, int pageSize, String classId, final ListCallback<ClassFeed> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("curpage", page);
            jObj.put("pagesize", pageSize);
            jObj.put("classid", classId);
            OkGo.<String>post("https://api.kindergarten.example/app/service/classshow/list")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                    .upJson(jObj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            ClassFeed classFeed = gson.fromJson(response.body(), ClassFeed.class);
                            callback.onResult(classFeed);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one show by id, sent as a string. As in cancelLike and likeShow, the callback gets
     * JsonHelper's object for the body.
     */
    @Override
    public void deleteShow(int showId, final ListCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("showid", showId + "");
        OkGo.<String>post("https://api.kindergarten.example/app/service/classshow/delete")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResult(JsonHelper.parse(response.body()).asJsonObject());
                    }
                });
    }

    /**
     * Posts a reply to a show. Numeric ids are turned into strings while content and
     * parentUserName go in as given, so showId 5 and parentId 0 produce showid "5" and parentid
     * "0".
     */
    @Override
    public void replyToShow(int showId, String content, int parentId, int parentUserId, String parentUserName, final ListCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("showid", showId + "");
        map.put("content", content);
        map.put("parentid", parentId + "");
        map.put("parentuserid", parentUserId + "");
        map.put("parentusername", parentUserName);
        OkGo.<String>post("https://api.kindergarten.example/app/service/classshow/reply/new")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResult(JsonHelper.parse(response.body()).asJsonObject());
                    }
                });
    }

    /**
     * Requests a token for the bucket and passes the reply's data field, read as a string by
     * JsonHelper, to the callback. Unlike loadClassFeed, the try covers only building the body, so
     * if put throws, the request is still sent with whatever the object holds. A null bucketName
     * leaves the key out.
     */
    @Override
    public void loadQiniuToken(String bucketName, final ListCallback<String> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("bucketname", bucketName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("https://api.kindergarten.example/app/service/qiniu/getauth")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(jObj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonHelper jsonHelper = JsonHelper.parse(response.body());
                        String token = jsonHelper.getString("data");
                        callback.onResult(token);
                    }
                });
    }

    /**
     * Signs in with mobile, password and studentId; this is the one request sent without the token
     * header, and the reply's result code decides which LoginCallback method runs.
     */
    @Override
    public void login(final String mobile, final String password, String studentId, final LoginCallback callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mobileno", mobile);
            jObj.put("password", password);
            jObj.put("studentid", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("https://api.kindergarten.example/app/service/user/studentfamily/login")
                .tag(this)
                .upJson(jObj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonHelper jsonHelper = JsonHelper.parse(response.body());
                        // result is read first so that the body is mapped onto Login or LoginList
                        // only after the branch for it is known.
                        int result = jsonHelper.getInt("result");
                        // 0: a single student account, -2: a list of accounts to choose from
                        if (result == 0) {
                            Gson gson = new Gson();
                            Login login = gson.fromJson(response.body(), Login.class);
                            // Everything is written to SpUtils before onLogin runs, so a callback
                            // that reads these keys already sees this login.
                            // getData().getStudent() must be non-null, or this step throws and the
                            // callback never runs.
                            SpUtils.getInstance(context).putString(AppConstants.KEY_LOGIN_JSON, response.body());
                            SpUtils.getInstance(context).putString(AppConstants.KEY_MOBILE, mobile);
                            SpUtils.getInstance(context).putString(AppConstants.KEY_PASSWORD, password);
                            SpUtils.getInstance(context).putString(AppConstants.KEY_HEAD_PIC, login.getData().getStudent().getHeadpic());
                            callback.onLogin(login);
                        } else if (result == -2) {
                            Gson gson = new Gson();
                            LoginList loginList = gson.fromJson(response.body(), LoginList.class);
                            // The list branch saves the raw body under its own key along with the
                            // mobile and password, but stores no head picture.
                            SpUtils.getInstance(context).putString(AppConstants.KEY_LOGIN_LIST_JSON, response.body());
                            SpUtils.getInstance(context).putString(AppConstants.KEY_MOBILE, mobile);
                            SpUtils.getInstance(context).putString(AppConstants.KEY_PASSWORD, password);
                            callback.onLoginList(loginList);
                        } else {
                            // Any other result, for example 1 or -1, reports the reply's message
                            // string through onLoginError and stores nothing.
                            callback.onLoginError(jsonHelper.getString("message"));
                        }
                    }
                });
    }

    /**
     * Records a task reply for a student, with both ids sent as JSON numbers. The reply's integer
     * result code goes to the callback unchanged, so the caller decides what counts as success.
     * upJson comes before tag and headers here, but all three are set before execute sends the
     * request.
     */
    @Override
    public void replyTask(int taskId, int studentId, final ListCallback<Integer> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskId);
        map.put("studentid", studentId);
        OkGo.<String>post("https://api.kindergarten.example/app/service/babytask/task/reply/new").upJson(new JSONObject(map))
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonHelper jsonHelper = JsonHelper.parse(response.body());
                        int result = jsonHelper.getInt("result");
                        callback.onResult(result);
                    }
                });
    }

    /**
     * Adds a like to a show; unlike cancelLike it sends only showid, as a string. The callback
     * gets JsonHelper's object for the body.
     */
    @Override
    public void likeShow(int showId, final ListCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("showid", showId + "");
        OkGo.<String>post("https://api.kindergarten.example/app/service/classshow/like/new")
                .tag(this)
                .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResult(JsonHelper.parse(response.body()).asJsonObject());
                    }
                });
    }

    /**
     * Fetches one task's details and parses them into BbytaskDetails. The body and the request
     * both sit inside the try, so a JSONException from put skips the request and the callback.
     */
    @Override
    public void loadTaskDetails(int taskId, final ListCallback<BbytaskDetails> callback) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("taskid", taskId);
            OkGo.<String>post("https://api.kindergarten.example/app/service/babytask/task/detail")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                    .upJson(jObj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            BbytaskDetails details = gson.fromJson(response.body(), BbytaskDetails.class);
                            callback.onResult(details);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the replies to a task as BbyTaskReplyList. It asks only for page 1 with 100 per
     * page, so for a task with 150 replies, the last 50 are never requested.
     */
    @Override
    public void loadTaskReplies(int taskId, final ListCallback<BbyTaskReplyList> callback) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("taskid", taskId);
            jObj.put("curpage", 1);
            jObj.put("pagesize", 100);
            OkGo.<String>post("https://api.kindergarten.example/app/service/babytask/task/reply/list")
                    .tag(this)
                    .headers(AppConstants.TOKEN_HEADER, AccountManager.getInstance(context).getToken())
                    .upJson(jObj)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            BbyTaskReplyList replys = gson.fromJson(response.body(), BbyTaskReplyList.class);
                            callback.onResult(replys);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
