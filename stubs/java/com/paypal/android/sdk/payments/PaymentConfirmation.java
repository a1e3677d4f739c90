// Stand-in for the PayPal Android SDK: the confirmation of an approved payment (none is ever approved here).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final String json;

    public PaymentConfirmation(String json) {
        this.json = json;
    }

    protected PaymentConfirmation(Parcel in) {
        json = in.readString();
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in);
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
