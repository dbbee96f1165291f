/*
 * One quiz question: the letter asked, its answer options, the index of the correct option, and
 * the round's position. All fields are fixed at construction.
 */
package app.round;

import java.util.ArrayList;

import app.image.LetterImage;

public final class QuizRound {
    public final LetterImage question;
    public final ArrayList options;
    public final int correctIdx;
    public final int index;

    public QuizRound(LetterImage question, ArrayList options, int correctIdx, int index) {
        this.question = question;
        this.options = options;
        this.correctIdx = correctIdx;
        this.index = index;
    }
}
