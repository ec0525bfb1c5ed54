// Stand-in for the maker's cache manager: one cache repository for the program.
package com.adventnet.persistence.cache;

public class CacheManager
{
	private static final CacheRepository repository = new CacheRepository();

	public static CacheRepository getCacheRepository()
	{
		return repository;
	}
}
