/*
 * Saves the current city in CityStore under a fixed key; reads fall back to 北京市 if unset or empty.
 */
package app.core.common.module.location

import app.util.common.CityStore

object CurrentCity {
    fun setCity(name:String){
        CityStore.put("getCurrenCity",name)
    }
    fun getCity():String{
        val city=CityStore.get("getCurrenCity")
        if(city==null||city.isEmpty()){
            return "北京市"
        }
        return city
    }
}
