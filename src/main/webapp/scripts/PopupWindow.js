/* Included by the pages; they call none of its functions in this version. */
