// Stand-in for the ActiveAndroid ORM (see README): the base class of a stored row.
package com.activeandroid;

public abstract class Model {
}
