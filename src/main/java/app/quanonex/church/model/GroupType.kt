/*
 * The four kinds of group the model distinguishes.
 */
package app.quanonex.church.model

enum class GroupType { MY_CHURCH, HOME, START, NORMAL }
