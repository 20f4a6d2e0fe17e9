/*
 * Declares a class with no members.
 */
package com.cyvevio.WarlockGame;

public class Shield{
}
