package belrenor.ux.student.form;

import android.view.View;

import belrenor.start.StartHost;

/** Names the page that MainActivity shows (test helper). */
public final class Pages {
    private Pages() {
    }

    public static String shown(MainActivity a) {
        View root = StartHost.shownRoot(a);
        Object[][] pages = {{a.manualPage, "manual"}, {a.classroomPage, "classroom"}, {a.quizPage, "quiz"}, {a.surveyPage, "survey"},
                {a.answerSheetPage, "answersheet"}, {a.groupChatPage, "groupchat"}, {a.groupTeachPage, "groupteach"},
                {a.shareBoardPage, "shareboard"}, {a.whiteBoardPage, "whiteboard"}, {a.signinPage, "signin"}};
        for (Object[] page : pages) {
            if (page[0] != null && root != null && root == ((belrenor.liba.FrameHelper) page[0]).getRootView()) {
                return (String) page[1];
            }
        }
        return root == null ? "none" : root.getClass().getSimpleName();
    }

    public static belrenor.network.NetworkService service(MainActivity a) {
        return a.networkService;
    }
}
