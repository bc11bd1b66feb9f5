/*
 * Looks up project suggestions. Service posts the req form field, and ResultListener receives the
 * body with a ResponseListener. View gets a list of ProjectSugBean or an ApiResponse error, and
 * Listener reports the chosen name and project id.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.reimburse.ProjectSugBean;
import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

public interface ProjectSugApi {

    interface Service {
        @POST("/api/Basic/CustomerProject/projectSug")
        @FormUrlEncoded
        Observable<String> fetchProjectSug(@Field("req") String req);
    }

    interface View {
        void onProjectsLoaded(List<ProjectSugBean> projectList);
        void onError(ApiResponse error);
    }

    interface Listener {
        void onProjectSelected(String name, String projectId);
    }

    interface ResultListener {
        void onResult(String body, ResponseListener listener);
    }
}
