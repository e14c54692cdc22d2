/*
 * Exercises tag editing and push cancellation on a registered device. Before each test, the push
 * server is started, the manufacturer is set to Meizu, initialize's two answers are taken and
 * registerPush's answer is taken. One Answers instance is reused across several calls, and each
 * result is taken before the next call is made.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.error.IMError;
import com.garnedor.push.manager.ManagerPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TagAndCancelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ManagerPush push = ManagerPush.getInstance();

    @Before
    public void registerDevice() throws Exception {
        Host.startPushServer(app);
        ShadowBuild.setManufacturer("Meizu");
        Answers<Boolean> init = new Answers<>();
        push.initialize(app, init);
        init.next();
        init.next();
        Answers<String> register = new Answers<>();
        push.registerPush(register);
        register.next();
    }

    /**
     * Reads the tag map from the data of getTag's ResponseResult; each tag name keys a list of
     * values.
     */
    private Map<?, ?> tags() throws Exception {
        Answers<ResponseResult> answers = new Answers<>();
        push.getTag(answers);
        return (Map<?, ?>) ((ResponseResult) answers.next()).getData();
    }

    private void accepted(Answers<ResponseResult> answers) throws Exception {
        assertTrue(((ResponseResult) answers.next()).isSuccess());
    }

    @Test
    public void tagsAreAddedReplacedDeletedAndRead() throws Exception {
        Answers<ResponseResult> answers = new Answers<>();
        push.addTag("color", Arrays.asList("red", "blue"), answers);
        accepted(answers);
        assertEquals(Arrays.asList("red", "blue"), tags().get("color"));

        // updateTag replaces the whole list for a key, so [red, blue] becomes [green]. Adding
        // "size" afterwards leaves color as it is.
        push.updateTag("color", Collections.singletonList("green"), answers);
        accepted(answers);
        push.addTag("size", Collections.singletonList("xl"), answers);
        accepted(answers);
        assertEquals(Collections.singletonList("green"), tags().get("color"));

        push.deleteTag("color", Collections.singletonList("green"), answers);
        accepted(answers);
        Map<?, ?> tags = tags();
        // Deleting the only value leaves the key present with an empty list, and size is
        // untouched.
        assertEquals(List.of(), tags.get("color"));
        assertEquals(Collections.singletonList("xl"), tags.get("size"));
    }

    @Test
    public void cancelPushOnceOnly() throws Exception {
        Answers<Boolean> answers = new Answers<>();
        push.cancelPush(answers);
        assertEquals(true, answers.next());
        push.cancelPush(answers);
        // A second cancel on the same registration is refused with CANCLE_RESIGER instead of
        // returning true.
        answers.nextIsError(IMError.CANCLE_RESIGER);
    }
}
