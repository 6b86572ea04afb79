package unnamed;

import com.lordelio.android.app.model.api.ApiTopCommentResponse;

import java.lang.reflect.Type;

/*
    This deserializer makes a JSONObject (which is a map indeed) into a plain JSON String. The main
    problem with this deserializer is that the specific inner JSONObject will only be converted
    into a String and will not be deserialized any more.
 */

public class TopCommentsDeserializer implements bih {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parseTopComments(json, typeOfT, context);
    }

    /**
     * Unlike the other deserializers, no json.i() check runs first; the string form of json.l() is
     * wrapped as is.
     */
    public ApiTopCommentResponse.ApiTopComments parseTopComments(bii json, Type typeOfT, big context) {
        return new ApiTopCommentResponse.ApiTopComments(json.l().toString());
    }
}
