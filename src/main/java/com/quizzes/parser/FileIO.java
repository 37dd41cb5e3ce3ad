/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.quizzes.parser;

public class FileIO {
}
