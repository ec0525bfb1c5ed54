/* The categories that the solution pages write (addCategory) and the tree made of them. */
var categoryDetails;

function initCategoryDetails()
{
	categoryDetails = {};
}

function addCategory(id, name, parentID)
{
	categoryDetails[id] = {id: id, name: name, parent: parentID};
}

/* The categories under the parent, each with its own (children). */
function createCategoryTree(parentID)
{
	var tree = [];
	for (var id in categoryDetails)
	{
		if (categoryDetails[id].parent == parentID)
		{
			categoryDetails[id].children = createCategoryTree(id);
			tree.push(categoryDetails[id]);
		}
	}
	return tree;
}
