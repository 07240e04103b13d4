// Stand-in for a renamed library function interface.
package yf

interface f_2 { fun i(o: Any?): Any? }
