/*
 * Plain holder for one server reply's errno, errmsg, req and data, filled in by ApiClient's
 * parsers.
 */
package assistant.common.internet;

import org.json.JSONObject;

public class ApiResponse {
    /**
     * Starts at -1, not 0, so a response nobody filled in counts as a failure under errno checks.
     */
    private int    mErrno  = -1;
    private String mErrmsg = "";
    private String mReq    = null;
    private String mData   = null;

    /**
     * Builds a body in the shape ApiClient parses: errno 0, plus res, which the parser turns into
     * data as JSON text.
     */
    public static String successJson(JSONObject res) {
        return new JsonBuilder()
                .put("errno", 0)
                .put("errmsg", "成功")
                .put("res", res)
                .toJsonString();
    }


    public String getErrmsg() {
        return mErrmsg;
    }

    public int getErrno() {
        return mErrno;
    }

    public String getReq() {
        return mReq;
    }

    @Override
    public String toString() {
        return "MMResponse{" +
                "mErrno=" + mErrno +
                ", mErrmsg='" + mErrmsg + '\'' +
                ", mReq='" + mReq + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }

    public void setErrno(int mErrno) {
        this.mErrno = mErrno;
    }

    public void setErrmsg(String mErrmsg) {
        this.mErrmsg = mErrmsg;
    }

    public void setReq(String mReq) {
        this.mReq = mReq;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }
}
