package base

/**
 * A use case: one suspending step from an input to a result (usually a NetworkResponse or a
 * Resource), run by actions.ActionHandler on the screen's scope.
 */
abstract class BaseRunner<I, O> {
    abstract suspend fun execute(input: I): O
}
