/*
 * Base for templates that fill one PrintTask and serialise it. toJson calls the subclass's render,
 * which writes into the current task through the protected setters and addElement; toJson then
 * returns that task's JSON. collectParams gathers field values from the input with
 * PrintFieldCollector, replaces the task with a fresh one, and passes the values through the
 * optional interceptor. Because of that reset, a subclass must call collectParams before any
 * setter in render, or those settings go to a discarded task.
 */
package talritix.mprint.template.receipt;

import android.util.SparseArray;

import talritix.mprint.template.PrintFieldCollector;
import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.PrintTask;
import talritix.mprint.template.element.Element;

import org.json.JSONObject;

/**
 * @description 模版规则
 */
public abstract class PrintTemplate {
    /**
     * resetTask replaces this task, so each setter writes into whichever task is current when it
     * is called.
     */
    private PrintTask task = null;
    private PrintInterceptor interceptor = null;

    // 对val进行处理
    public abstract void render(Object val);

    public PrintTemplate(PrintInterceptor interceptor) {
        this.task = new PrintTask();
        this.interceptor = interceptor;
    }

    protected PrintTemplate resetTask() {
        this.task = new PrintTask();
        return this;
    }

    // 对外
    public JSONObject toJson(Object val) {
        // 渲染执行
        render(val);
        return task.getJSON();
    }

    // 收集参数
    @androidx.annotation.CallSuper
    protected SparseArray<String> collectParams(Object val) {
        // The task is reset after collecting. With an interceptor, its result is returned in place
        // of the collected values.
        SparseArray<String> out = new PrintFieldCollector().clear().collect(val).getValues();
        resetTask();
        if (interceptor != null) {
            return interceptor.intercept(out);
        }
        return out;
    }

    protected PrintTemplate setArrangeType(int i) {
        this.task.mArrangeType = i;
        return this;
    }

    protected PrintTemplate setSize(int width, int height) {
        this.task.mWidth = width;
        this.task.mHeight = height;
        return this;
    }

    protected void setInstruct(int instruct) {
        this.task.mInstruct = instruct;
    }

    protected PrintTemplate setSizeWithFlag(int width, int height, int pageId) {
        this.task.mWidth = width;
        this.task.mHeight = height;
        return this;
    }

    protected PrintTemplate setLineSpacing(int lineSpacing) {
        this.task.mLineSpacing = lineSpacing;
        return this;
    }

    protected void enableStreamSwitch() {
        this.task.mStreamSwitch = true;
    }

    // 定义类型,添加
    protected <T extends Element> PrintTemplate addElement(T element) {
        this.task.mElements.add(element);
        return this;
    }

    protected byte[] buildPayload() {
        return null;
    }
}
