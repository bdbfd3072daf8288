// 页面加载后取表格数据显示在页面上
window.onload = function () {
    fetch('api/grid?start=0&limit=5&sort=id&dir=DESC')
        .then(function (response) { return response.text(); })
        .then(function (text) { document.getElementById('grid').textContent = text; });
};
