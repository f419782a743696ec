// Stands in for the data of a yes/no prompt: onResult receives the person's answer.
package prompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PromptData {

    private final Function1<Boolean, Unit> onResult;

    public PromptData(Function1<Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    public Function1<Boolean, Unit> getOnResult() {
        return onResult;
    }
}
