/*
 * Builds JSON records for events. The constructor captures a timestamp, sequence number, install
 * channel, app version, app key, custom user id, session data and index once, and may replace some
 * of them with values from a StatSpecifyReportedInfo. b(JSONObject) writes these shared fields
 * under short keys, then passes the same object to the subclass's a(JSONObject) for its own
 * fields. The mid is held in a static field, so later events reuse it while it remains valid. e()
 * runs this serialization and returns the JSON text.
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.mid.util.Util;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.ak;
import com.tencent.stat.common.k;
import com.tencent.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
    // device mid shared by all events
    protected static String j;
    // app key
    protected String b = null;
    protected Context k_2;
    // index
    protected int f_2;

    // custom user id
    protected String g = null;

    // install channel
    protected String h = null;

    // sequence
    protected int d;

    // specified report info
    private StatSpecifyReportedInfo a = null;

    // user/session info
    protected com.tencent.stat.common.a e = null;

    // timestamp in seconds
    protected long c;

    // app version
    protected String i = null;


    e(Context context, int i, StatSpecifyReportedInfo reportedInfo) {
        this.k_2 = context;
        // Integer division drops the milliseconds, e.g. 12345 ms becomes 12 s.
        this.c = System.currentTimeMillis() / 1000;
        this.d = i;
        this.h = StatConfig.getInstallChannel(this.k_2);
        this.i = k.j(this.k_2);
        // When reportedInfo passes this check, each of its app key, channel and version replaces
        // the default only if its own check passes. Otherwise the app key comes from StatConfig.
        if (k.a(reportedInfo)) {
            this.a = reportedInfo;
            if (k.c(reportedInfo.getAppKey())) {
                this.b = reportedInfo.getAppKey();
            }
            if (k.c(reportedInfo.getInstallChannel())) {
                this.h = reportedInfo.getInstallChannel();
            }
            if (k.c(reportedInfo.getVersion())) {
                this.i = reportedInfo.getVersion();
            }
        } else {
            this.b = StatConfig.getAppKey(context);
        }
        this.g = StatConfig.getCustomUserId(this.k_2);
        this.e = ak.a(context).b(this.k_2);
        this.f_2 = k.s(this.k_2);
        // j is static, so only the first event fetches the mid, or an event created after it stops
        // being valid. "0" is stored when the fetched value fails the check.
        if (!Util.isMidValid(j)) {
            j = StatConfig.getMid(this.k_2);
            if (!k.c(j)) {
                j = "0";
            }
        }
    }

    public abstract boolean a(JSONObject json)
            throws JSONException;

    public abstract f a();

    public long b() {
        return this.c;
    }

    public boolean b(JSONObject json) {
        try {
            q.a(json, "ky", this.b);
            json.put("et", a().a());
            if (this.e != null) {
                json.put("ui", this.e.b());
                q.a(json, "mc", this.e.c());
                json.put("ut", this.e.d());
            }
            q.a(json, "cui", this.g);
            // Session-environment events leave out the "av" and "ch" keys.
            if (a() != f.SESSION_ENV) {
                q.a(json, "av", this.i);
                q.a(json, "ch", this.h);
            }
            q.a(json, "mid", j);
            json.put("idx", this.f_2);
            json.put("si", this.d);
            json.put("ts", this.c);
            // "ia" is added only when session data exists, its d() value is 0 and k.x returns 1.
            if (this.e != null && this.e.d() == 0 && k.x(this.k_2) == 1) {
                json.put("ia", 1);
            }
            // Any throwable from the shared fields or from the subclass yields false, and json may
            // be left partly filled.
            return a(json);
        } catch (Throwable t) {
            return false;
        }
    }

    public StatSpecifyReportedInfo c() {
        return this.a;
    }

    public Context d() {
        return this.k_2;
    }

    public String e() {
        String str = "";
        try {
            JSONObject json = new JSONObject();
            // The boolean from b is ignored, so a false result still returns whatever fields were
            // written; "" comes back only if a throwable escapes here.
            b(json);
            return json.toString();
        } catch (Throwable t) {
            return str;
        }
    }
}
