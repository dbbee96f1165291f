/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.screen;

public interface QuizScreen {
}
