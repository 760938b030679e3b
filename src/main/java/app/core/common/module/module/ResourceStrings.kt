/*
 * Wraps one mutable Int property, type, set through the constructor.
 */
package app.core.common.module.module

class ResourceStrings (var type:Int){

}
