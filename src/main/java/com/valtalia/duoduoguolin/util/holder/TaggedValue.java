/*
 * Pairs an integer index with a tag object that can be attached later.
 */
package com.valtalia.duoduoguolin.util.holder;

public class TaggedValue
{
    public Object tag;
    public int index;

    public TaggedValue( int _index )
    {
        index = _index;
    }

    public void setTag(Object _tag)
    {
        tag=_tag;
    }
}
